/*
 * Inflates item_ticket_service for each row and lets ButterKnife bind its tvTitile.
 * onBindViewHolder writes the string at that position into the view and attaches the click
 * listener to the text view itself. The caller's list is kept by reference, so getItemCount
 * reports its current size.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.utils.ClickItem;

/**
 * One line per service name of a ticket. A tap on a line reports its position to clickItem.
 */
public class TicketPromoServicesAdapter extends RecyclerView.Adapter<TicketPromoServicesAdapter.ViewHolder> {
    /**
     * Held as given; each row shows the string at its own index.
     */
    private List<String> mDataset;
    private ClickItem clickItem;

    public TicketPromoServicesAdapter(Context context, List<String> myDataset, ClickItem clickItem) {
        mDataset = myDataset;
        this.clickItem = clickItem;
    }

    @Override
    public TicketPromoServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_service, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvTitile.setText(mDataset.get(position));
        // The lambda captures the position from this bind. Rebinding a recycled holder replaces
        // the listener, because setOnClickListener keeps only one.
        holder.tvTitile.setOnClickListener((view) -> clickItem.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitile)
        TextView tvTitile;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
