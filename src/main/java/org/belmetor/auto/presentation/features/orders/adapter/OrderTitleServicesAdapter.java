package org.belmetor.auto.presentation.features.orders.adapter;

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
import org.belmetor.auto.data.model.Order;

/**
 * The names of an order's services, one line each. The lines do not react to taps.
 */
public class OrderTitleServicesAdapter extends RecyclerView.Adapter<OrderTitleServicesAdapter.ViewHolder> {
    private List<Order.Service> mDataset;
    Context context;

    public OrderTitleServicesAdapter(Context context, List<Order.Service> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }

    @Override
    public OrderTitleServicesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ticket_service, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitile.setText(mDataset.get(position).getName());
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
