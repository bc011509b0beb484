package org.belmetor.auto.presentation.features.detail.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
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
import org.belmetor.auto.data.model.Service;

/**
 * Flat checkable list of services. A tap on a row flips the service's own selected flag, so the
 * given objects carry the choice; getList returns the list it was given, in the same order.
 */
public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {
    private List<Service.Datum> mDataset;

    public ServicesAdapter(Context context, List<Service.Datum> dataset) {
        mDataset = dataset;
    }

    @Override
    public ServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_services, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Service.Datum item = mDataset.get(position);
        holder.tvName.setText(item.getName());
        // Services of a type (filter) come without prices; those of a company carry them.
        if (item.getPrice() != null && item.getPrice().size() > 0 && item.getPrice().get(0).getCost() != null) {
            holder.tvPrice.setText(item.getPrice().get(0).getCost() + " руб");
        } else {
            holder.tvPrice.setText("");
        }
        holder.chbService.setChecked(item.isSelected());
        holder.lItem.setOnClickListener(view -> {
            item.setSelected(!item.isSelected());
            holder.chbService.setChecked(item.isSelected());
        });
    }

    public List<Service.Datum> getList() {
        return mDataset;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lItem)
        LinearLayout lItem;
        @BindView(R.id.chbService)
        AppCompatCheckBox chbService;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPrice)
        TextView tvPrice;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
