package org.belmetor.auto.presentation.features.orders.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.presentation.features.bids.adapters.TicketPromoServicesAdapter;

/**
 * The names of an order's services, one line each, as TicketPromoServicesAdapter shows them. The
 * lines do not react to taps.
 */
public class OrderTitleServicesAdapter extends TicketPromoServicesAdapter {

    public OrderTitleServicesAdapter(Context context, List<Order.Service> myDataset) {
        super(context, names(myDataset), pos -> { });
    }

    private static List<String> names(List<Order.Service> services) {
        List<String> names = new ArrayList<>();
        for (Order.Service service : services) {
            names.add(service.getName());
        }
        return names;
    }
}
