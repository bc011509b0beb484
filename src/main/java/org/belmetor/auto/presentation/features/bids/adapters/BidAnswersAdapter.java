/*
 * Shows each Tiket.Answer in a RecyclerView row and forwards taps to a ClickItem callback.
 * onCreateViewHolder inflates item_bid_answer, and ButterKnife fills the ViewHolder fields.
 * onBindViewHolder copies title, address, sum and comments into those fields and sets the tap
 * listener on lContainer. The list passed in is held by reference and not copied, so later changes
 * to it reach the rows only after the caller notifies the adapter.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.model.Tiket;
import org.belmetor.auto.utils.ClickItem;

/**
 * The companies' answers to a ticket: title, address, offered price and comment. A tap on a row
 * reports its position in the answers list.
 */
public class BidAnswersAdapter extends RecyclerView.Adapter<BidAnswersAdapter.ViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so its current size decides the row
     * count; a null list fails at the first size call.
     */
    private List<Tiket.Answer> mDataset;
    private ClickItem clickItem;

    public BidAnswersAdapter(Context context, List<Tiket.Answer> myDataset, ClickItem clickItem) {
        mDataset = myDataset;
        this.clickItem = clickItem;
    }

    @Override
    public BidAnswersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the row unattached, because RecyclerView adds it itself; parent
        // still supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_answer, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Tiket.Answer item = mDataset.get(position);
        holder.tvName.setText(item.getTitle());
        holder.tvAddress.setText(item.getAddress());
        // A sum of 500 shows as "500 руб", as on the answer's detail screen.
        holder.tvPrice.setText(item.getSum() + " руб");
        holder.tvComent.setText(item.getComments());
        // The lambda captures this bind-time position, so a tap reports the index the row had when
        // it was last bound. A recycled holder gets a new listener on each bind, which replaces
        // the old one.
        holder.lContainer.setOnClickListener((view) -> clickItem.onClick(position));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAddress)
        TextView tvAddress;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvComent)
        TextView tvComent;
        @BindView(R.id.lContainer)
        LinearLayout lContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
