/*
 * Lists CarwashList.Promo items in a RecyclerView. Each row is inflated from item_akcii, bound by
 * ButterKnife into the holder and filled with the promo's title and description. Rows have no
 * click handling. The given list is read directly, so its size at each call decides the row count.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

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
import org.belmetor.auto.data.model.CarwashList;

/**
 * One row per promotion of the company: its title and description.
 */
public class AkciiAdapter extends RecyclerView.Adapter<AkciiAdapter.ViewHolder> {
    /**
     * Package-private and held by reference; for the rows to update after it is changed, the
     * adapter must be notified.
     */
    List<CarwashList.Promo> mDataset;

    public AkciiAdapter(Context context, List<CarwashList.Promo> dataset) {
        mDataset = dataset;
    }

    @Override
    public AkciiAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_akcii, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below getItemCount at bind time, so get succeeds as long as the list
        // is not shrunk without a notify.
        CarwashList.Promo item = mDataset.get(position);
        holder.tvTitle.setText(item.getTitle());
        holder.tvDescription.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
