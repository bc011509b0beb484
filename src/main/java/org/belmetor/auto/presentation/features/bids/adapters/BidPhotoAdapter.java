/*
 * Shows the attached photos, up to six, plus one trailing cell while fewer than six are present. A
 * position inside the list shows a photo loaded with Glide and a visible remove icon, and the
 * trailing cell shows the no-photo image and reports its tap to ClickItem. addItem and removeItem
 * edit the list and refresh every cell, and getIds collects the photo ids.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.model.Photo;
import org.belmetor.auto.utils.ClickItem;
import org.belmetor.auto.utils.SquareLayout;

public class BidPhotoAdapter extends RecyclerView.Adapter<BidPhotoAdapter.ViewHolder> {
    private List<Photo> mDataset;
    private ClickItem clickItem;
    int serviceType;
    Context context;

    public BidPhotoAdapter(Context context,List<Photo> myDataset, ClickItem clickItem) {
        mDataset = myDataset;
        this.clickItem = clickItem;
        this.context = context;
    }

    @Override
    public BidPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bid_photo, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Reset first so that a recycled cell does not keep its previous image before the branches
        // below run.
        holder.imgPhoto.setImageResource(R.mipmap.picture_no_photo);

        if (position < mDataset.size()){
            Photo item = mDataset.get(position);

            holder.imgRemove.setVisibility(View.VISIBLE);
            // An empty listener replaces any trailing-cell listener that a recycled holder may
            // still carry, so a tap on a photo does nothing.
            holder.lContainer.setOnClickListener((view)->{});
            holder.imgRemove.setOnClickListener((view)->removeItem(position));

            Glide
                    .with(context)
                    .load(item.getData().get(0).getPhotoUrl())
                    .error(R.mipmap.picture_no_photo)
                    .placeholder(R.mipmap.picture_no_photo)
                    .into(holder.imgPhoto);
        } else {
            holder.imgPhoto.setImageResource(R.mipmap.picture_no_photo);
            holder.imgRemove.setVisibility(View.GONE);
            // The position passed here equals the list size, for example 3 when three photos are
            // shown.
            holder.lContainer.setOnClickListener((view)-> clickItem.onClick(position));
            holder.imgRemove.setOnClickListener((view)->{});
        }

    }

    public ArrayList<String> getIds(){
        ArrayList<String> ids = null;

        // An empty list gives null rather than an empty list, so callers must check for null.
        if (mDataset.size() == 0)
            ids = null;
        else {
            ids = new ArrayList<>();
            for (Photo item : mDataset){
                ids.add(item.getData().get(0).getPhotoId());
            }
        }

        return ids;
    }

    public void addItem(Photo item){
        mDataset.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(int pos){
        mDataset.remove(pos);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Six photos fill every cell, and below six one extra cell is added. For example, 4 photos
        // give 5 cells, and position 4 is the extra cell.
        return mDataset.size() == 6 ? mDataset.size() : mDataset.size() + 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPhoto)
        ImageView imgPhoto;
        @BindView(R.id.imgRemove)
        ImageView imgRemove;
        @BindView(R.id.lContainer)
        SquareLayout lContainer;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
