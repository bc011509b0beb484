/*
 * Turns a list of Order.Datum into rows of item_orders_current_list, filling each row from one
 * item in onBindViewHolder. The row's container and every line of its nested services list report
 * a tap to the ClickItem passed in, giving the row's position. The list is kept as given, not
 * copied, so later changes to it show only after the adapter is notified.
 */
package org.belmetor.auto.presentation.features.orders.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.network.ApiConstants;
import org.belmetor.auto.presentation.features.bids.adapters.TicketPromoServicesAdapter;
import org.belmetor.auto.utils.ClickItem;

/**
 * Lists the orders of one service type: date and time, status, company, car, services and sum.
 * serviceType picks the word shown before the company's name.
 */
public class OrderForTypeListAdapter extends RecyclerView.Adapter<OrderForTypeListAdapter.ViewHolder> {
    /**
     * The backing list: its size is the item count, and an empty list shows no rows.
     */
    List<Order.Datum> mDataset;
    ClickItem clickItem;
    /**
     * Compared with the ApiConstants TYPE_ORDER_* codes; a value that matches none leaves the type
     * label blank.
     */
    int serviceType;
    Context context;

    public OrderForTypeListAdapter(Context context, List<Order.Datum> myDataset, int serviceType, ClickItem clickItem) {
        mDataset = myDataset;
        this.clickItem = clickItem;
        this.serviceType = serviceType;
        this.context = context;
    }

    @Override
    public OrderForTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_orders_current_list, parent, false);

        // The holder's constructor binds its fields, so they are ready when onBindViewHolder runs.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Order.Datum item = mDataset.get(position);
        // Two spaces join the date and time strings; if either getter returns null, the word
        // "null" appears in its place.
        holder.tvDateOrder.setText(item.getDateOrder() + "  " + item.getTime());
        holder.tvStatus.setText(item.getStatusName());
        // Starts empty so that an unmatched serviceType sets a blank label rather than leaving a
        // reused row's old label.
        String typeName = "";
        switch (serviceType) {
            case ApiConstants.TYPE_ORDER_CARWASH: typeName = "АВТОМОЙКА"; break;
            case ApiConstants.TYPE_ORDER_SHINA: typeName = "ШИНОМОНТАЖ"; break;
            case ApiConstants.TYPE_ORDER_REMONT: typeName = "АВТОСЕРВИС"; break;
            case ApiConstants.TYPE_ORDER_DETAL: typeName = "МАГАЗИН"; break;
        }
        holder.tvType.setText(typeName);
        holder.tvName.setText(item.getTitle());
        holder.tvAddress.setText(item.getAddress());
        // The sum is followed by a space and the rouble abbreviation, so a sum of 1500 shows as
        // "1500 руб".
        holder.tvPrice.setText(item.getSum() + " руб");

        // A new list is built on each bind, so the nested adapter never shares names with another
        // row.
        List<String> serviceNames = new ArrayList<>();
        // A missing car or services list leaves those lines empty; the row click below still
        // works.
        try {
            // Only the first car is shown, as on the detail screen.
            Order.Car car = item.getCar().get(0);
            // Brand, model and number are joined with ", ", e.g. "A, B, C" for brand A, model B
            // and number C.
            holder.tvAuto.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNumber());
            for (Order.Service datum : item.getServices()) {
                serviceNames.add(datum.getName());
            }
            // A fresh layout manager and adapter are set on every bind, because a holder is reused
            // for other positions.
            holder.rvServices.setLayoutManager(new LinearLayoutManager(context));
            // The nested list takes the taps on its lines, so they are passed on as a row click.
            TicketPromoServicesAdapter servicesAdapter =
                    new TicketPromoServicesAdapter(context, serviceNames, pos -> clickItem.onClick(position));
            holder.rvServices.setAdapter(servicesAdapter);
        } catch (Exception e) {

        }

        // Set outside the try so that a row whose car or services fail still reports taps;
        // position is the value captured at this bind.
        holder.lContainer.setOnClickListener((view) -> clickItem.onClick(position));
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this call throws.
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateOrder)
        TextView tvDateOrder;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvAuto)
        TextView tvAuto;
        @BindView(R.id.rvServices)
        RecyclerView rvServices;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.lContainer)
        LinearLayout lContainer;

        public ViewHolder(View v) {
            super(v);
            // Fills the annotated fields through this holder's binding class, so a missing view
            // throws here when the holder is created.
            ButterKnife.bind(this, v);
        }
    }
}
