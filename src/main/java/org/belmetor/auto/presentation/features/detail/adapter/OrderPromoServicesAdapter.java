package org.belmetor.auto.presentation.features.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.utils.ClickItem;

/**
 * Shows names from either a Datum list or a Child list, depending on the constructor used. A
 * non-null mDataset selects the Datum branch in every method.
 */
public class OrderPromoServicesAdapter extends RecyclerView.Adapter<OrderPromoServicesAdapter.ViewHolder> {
    ClickItem clickItem;
    Context context;
    private List<Service.Datum> mDataset;
    private List<Service.Child> mDatasetChild;

    // Provide a suitable constructor (depends on the kind of dataset)
    public OrderPromoServicesAdapter(Context context, List<Service.Datum> dataset, ClickItem clickItem) {
        mDataset = dataset;
        this.clickItem = clickItem;
        this.context = context;
    }

    /**
     * The parameter order differs from the other constructor because both lists erase to List, and
     * the same order would give a duplicate signature.
     */
    public OrderPromoServicesAdapter(Context context, ClickItem clickItem, List<Service.Child> dataset) {
        mDatasetChild = dataset;
        this.clickItem = clickItem;
        this.context = context;
    }


    @Override
    public OrderPromoServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_services_promo, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mDataset != null) {
            Service.Datum item = mDataset.get(position);
            holder.tvTitile.setText(item.getName());
            // The position captured at bind time is passed, and the listener is replaced on every
            // bind.
            holder.tvTitile.setOnClickListener(view1 -> clickItem.onClick(position));
        } else {

            Service.Child item = mDatasetChild.get(position);
            holder.tvTitile.setText(item.getName());
            holder.tvTitile.setOnClickListener(view1 -> clickItem.onClick(position));

        }

    }

    /**
     * Returns ids in list order, taken from whichever list is set.
     */
    public ArrayList<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        if (mDataset != null) {

            for (Service.Datum item : mDataset) {
                list.add(item.getId());
            }
        } else {

            for (Service.Child item : mDatasetChild) {
                list.add(item.getId());

            }

        }
        return list;
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // If neither list was given, this throws NullPointerException.
        return mDataset != null ? mDataset.size() : mDatasetChild.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitile)
        TextView tvTitile;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
