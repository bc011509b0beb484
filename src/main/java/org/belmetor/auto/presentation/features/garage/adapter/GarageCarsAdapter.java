package org.belmetor.auto.presentation.features.garage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.RealmResults;

import org.belmetor.auto.R;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.utils.ClickItem;

/**
 * One row per Car in the Realm results, in the order the results hold them.
 */
public class GarageCarsAdapter extends RecyclerView.Adapter<GarageCarsAdapter.ViewHolder> {
    RealmResults<Car> mDataset;
  Context context;

  /**
   * Stays null with the two-argument constructor; then rows get no click listener at all.
   */
  ClickItem clickItem = null;
    // Provide a suitable constructor (depends on the kind of dataset)
    public GarageCarsAdapter(Context context,RealmResults<Car> myDataset) {
        mDataset = myDataset;
        this.context = context;
    }
  public GarageCarsAdapter(Context context,RealmResults<Car> myDataset, ClickItem clickItem) {
    mDataset = myDataset;
    this.context = context;
    this.clickItem = clickItem;
  }

    // Create new views (invoked by the layout manager)
    @Override
    public GarageCarsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                    int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_car_garage, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position is always below mDataset.size(), because getItemCount returns that same size.
        Car item = mDataset.get(position);

        // Brand and model become one bold run. For brand "X", model "Y", getGosNomer "A1" and year
        // 2010, the row reads "X Y   A1   2010" with only "X Y" bold.
        Spannable word = new SpannableString(item.getBrand() + " "+ item.getModel());

        word.setSpan(new StyleSpan(Typeface.BOLD), 0, word.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvCarName.setText(word);
        Spannable wordTwo = new SpannableString("   "+item.getGosNomer() + "   "+ item.getYear());
        wordTwo.setSpan(new StyleSpan(Typeface.NORMAL), 0, wordTwo.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the bold span on the first run and adds the second run after it.
        holder.tvCarName.append(wordTwo);
        // Every holder in one adapter shares the same clickItem nullness, so a recycled row never
        // keeps a listener this adapter would not set.
        if(clickItem != null){
          // The callback gets the row index, not the Car; the receiver must read the same dataset
          // to resolve it.
          holder.lMain.setOnClickListener(v -> {
            clickItem.onClick(position);
          });

        }

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tvCarName)
      TextView tvCarName;
      @BindView(R.id.lMain)
      LinearLayout lMain;

      public ViewHolder(View v) {
            super(v);
          ButterKnife.bind(this,v);
        }
    }

}
