/*
 * Shows tickets as RecyclerView rows, each with its creation date, the car's brand, model and
 * number, the order date, the answer counts and a nested list of service names. onCreateViewHolder
 * inflates a row, whose ViewHolder binds its views through ButterKnife, and onBindViewHolder fills
 * them from the ticket at that position. The serviceType given to the constructor picks one suffix
 * text for the answer line of every row. A tap on the row container or on any nested service entry
 * reports the row position to ClickItem.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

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
import org.belmetor.auto.data.model.Tickets;
import org.belmetor.auto.data.network.ApiConstants;
import org.belmetor.auto.utils.ClickItem;

public class BidForTypeListAdapter extends RecyclerView.Adapter<BidForTypeListAdapter.ViewHolder> {
    List<Tickets.Datum> mDataset;
    ClickItem clickItem;
    /**
     * Compared with the ApiConstants order types in onBindViewHolder. A value that matches none of
     * them leaves the suffix empty.
     */
    int serviceType;
    Context context;

    public BidForTypeListAdapter(Context context,List<Tickets.Datum> myDataset, int serviceType,ClickItem clickItem) {
        mDataset = myDataset;
        this.clickItem = clickItem;
        this.serviceType = serviceType;
        this.context = context;
    }

    @Override
    public BidForTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tickets_current_list, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Tickets.Datum item = mDataset.get(position);
        holder.tvDateOfTicket.setText("ЗАЯВКА ОТ "+item.getCreated());
        Order.Car car = item.getCar();
        // The car is read without a null check, so each ticket is expected to carry one.
        holder.tvAuto.setText(car.getBrand()+", "+car.getModel()+", "+car.getGosNumber());
        holder.tvDate.setText(item.getDateOrder());
        String suffix = "";
        switch (serviceType){
            case ApiConstants.TYPE_ORDER_CARWASH: suffix =" АВТОМОЕК"; break;
            case ApiConstants.TYPE_ORDER_SHINA: suffix = " ШИНОМОНТАЖНЫХ МАСТЕРКИХ"; break;
            case ApiConstants.TYPE_ORDER_REMONT: suffix = " РЕМОНТНЫХ МАСТЕРСКИХ"; break;
            case ApiConstants.TYPE_ORDER_DETAL: suffix = " МАГАЗИНОВ"; break;
        }

        // Example: countAnswer 2 and totalAnswer 5 give "2 ОТВЕТОВ ОТ 5" followed by the suffix.
        holder.tvCountAnswer.setText(item.getCountAnswer()+" ОТВЕТОВ ОТ "+item.getTotalAnswer()+suffix);
        List<String> selectedList = new ArrayList<>();
        // Any exception while building the services list is swallowed, so the row still binds and
        // keeps its container click below; the services of a ticket bound before are cleared.
        try {
            for (Order.Service service : item.getServices()) {
                selectedList.add(service.getName());
            }
            // A new layout manager and adapter are built on every bind, which replaces whatever a
            // recycled holder showed before.
            holder.rvServices.setLayoutManager(new LinearLayoutManager(context));

            TicketPromoServicesAdapter servicesAdapter =
                    new TicketPromoServicesAdapter(context, selectedList, pos -> onViewClicked(position));
            holder.rvServices.setAdapter(servicesAdapter);
        } catch (Exception E){
            holder.rvServices.setAdapter(null);
        }

        holder.lContainer.setOnClickListener((view)-> clickItem.onClick(position));
    }
    /**
     * Passes the row position to clickItem and swallows any exception it throws.
     */
    private void onViewClicked(int pos) {
        try {
            clickItem.onClick(pos);
        } catch (Exception E){

        }
    }

    @Override
    public int getItemCount() {
        // One row per ticket. The list reference passed to the constructor is read on each call,
        // so edits to that list appear after a notify call.
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvDateOfTicket)
        TextView tvDateOfTicket;
        @BindView(R.id.tvAuto)
        TextView tvAuto;
        @BindView(R.id.rvServices)
        RecyclerView rvServices;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvCountAnswer)
        TextView tvCountAnswer;
        @BindView(R.id.lContainer)
        LinearLayout lContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
