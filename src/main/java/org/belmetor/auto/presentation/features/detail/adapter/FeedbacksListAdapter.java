/*
 * Shows a list of user feedback entries in a RecyclerView, one item_feedback row per entry.
 * onBindViewHolder fills in the name, the car and a shortened date. It shows the rating on one of
 * two bars, and it sets a text that joins the feedback with the service name in two colours.
 * updateList swaps in a new list and redraws every row.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.model.FeedbacksList;

public class FeedbacksListAdapter extends RecyclerView.Adapter<FeedbacksListAdapter.ViewHolder> {
    /**
     * Replaced by updateList. getItemCount and onBindViewHolder read it directly.
     */
    List<FeedbacksList.Datum> mDataset;
    Context context;


    // Provide a suitable constructor (depends on the kind of dataset)
    public FeedbacksListAdapter(Context context, List<FeedbacksList.Datum> dataset) {
        mDataset = dataset;
        this.context = context;
    }

    @Override
    public FeedbacksListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_feedback, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedbacksList.Datum item = mDataset.get(position);
        holder.tvUserName.setText(item.getUserName());
        String date = item.getAddedDate();

        // Keeps only the text before the first space, so "a b" becomes "a".
        date = date.substring(0, date.indexOf(" "));
        holder.tvDate.setText(date);
        holder.tvCarName.setText(item.getCar());
        // The mark stays 0 if it does not parse as a number, and 0 shows the bad bar.
        float mark = 0;
        try {
            mark = Float.parseFloat(item.getMark());
        } catch (Exception e) {

        }
        // Both bars get the rating, so whichever bar becomes visible shows the right value.
        holder.ratingBarGood.setRating(mark);
        holder.ratingBarBad.setRating(mark);
        // A mark of 4 or above shows the good bar and anything lower shows the bad bar; for
        // example "4" shows good and "3.5" shows bad. Both visibilities are set on every bind
        // because recycled holders keep those of an earlier row.
        if (mark >= 4) {
            holder.ratingBarBad.setVisibility(View.GONE);
            holder.ratingBarGood.setVisibility(View.VISIBLE);
        } else {
            holder.ratingBarBad.setVisibility(View.VISIBLE);
            holder.ratingBarGood.setVisibility(View.GONE);
        }

        // The whole feedback text is coloured with the primary text colour.
        Spannable word = new SpannableString(item.getText());
        word.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.prime_text_color)), 0,
                word.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.tvFeedback.setText(word);
        // The service name follows after one space in the gray colour, appended to the same
        // TextView.
        Spannable wordTwo = new SpannableString(" " + item.getSevice());
        wordTwo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_text_color)), 0,
                wordTwo.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvFeedback.append(wordTwo);
    }

    /**
     * Keeps the given list reference and refreshes every row.
     */
    public void updateList(List<FeedbacksList.Datum> list) {
        this.mDataset = list;
        notifyDataSetChanged();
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
        @BindView(R.id.tvUserName)
        TextView tvUserName;
        @BindView(R.id.tvDate)
        TextView tvDate;

        @BindView(R.id.tvFeedback)
        TextView tvFeedback;
        @BindView(R.id.ratingBarGood)
        AppCompatRatingBar ratingBarGood;
        @BindView(R.id.ratingBarBad)
        AppCompatRatingBar ratingBarBad;
        @BindView(R.id.tvCarName)
        TextView tvCarName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);


        }
    }
}
