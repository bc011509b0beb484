/*
 * Feeds a RecyclerView with carwash entries, keeping only those with a balance above zero, both at
 * construction and in updateList. Each row is inflated from item_bottom_carwash and filled in
 * onBindViewHolder. It shows a title numbered from 1, the address, the distance in km and the
 * first photo through Glide. It also shows the star rating in one of two rating bars, and an open
 * or closed label worked out from the first work-time entry and the current clock. Tapping a row
 * posts a CarwashDetailEvent with the item and the adapter's type on the shared bus, then starts
 * the detail screen, but only when the stored token is longer than two characters; otherwise a
 * register dialog opens.
 */
package org.belmetor.auto.presentation.features.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.utils.preferences.MyPreferences;

public class CarwashListAdapter extends RecyclerView.Adapter<CarwashListAdapter.ViewHolder> {
    /**
     * Holds only items with a positive balance; updateList replaces it with a new list, and
     * getData hands out this list itself.
     */
    private List<CarwashList.Datum> mDataset = new ArrayList<>();
    Context context;
    /**
     * Passed unchanged into every CarwashDetailEvent this adapter creates.
     */
    int type;

    private static final DateFormat TWELVE_TF = new SimpleDateFormat("hh:mma");
    /**
     * Shared by convertTo24HoursFormat for every row; it reads only hour and minute, so parsed
     * dates carry no useful day.
     */
    private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the row layout's ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.imgCarwash)
        ImageView imgCarwash;

        @BindView(R.id.lAkcii)
        RelativeLayout lAkcii;

        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvCountPhoto)
        TextView tvCountPhoto;

        @BindView(R.id.tvAdress)
        TextView tvAdress;

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tvDistance)
        TextView tvDistance;

        @BindView(R.id.ratingBarBad)
        AppCompatRatingBar ratingBarBad;

        @BindView(R.id.ratingBarGood)
        AppCompatRatingBar ratingBarGood;

        @BindView(R.id.lMainContainer)
        RelativeLayout lMainContainer;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Copies matching items into the adapter's own list, so the caller's list is not kept. Every
     * item needs a non-null balance, or unboxing it throws.
     */
    public CarwashListAdapter(Context context, List<CarwashList.Datum> mDataset, int type) {
        // For example, balances 3, 0 and -1 leave one item.
        for(CarwashList.Datum item : mDataset){
            if(item.getBalance() >0)
                this.mDataset.add(item);
        }
        this.context = context;
        this.type = type;
    }

    @Override
    public CarwashListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bottom_carwash, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CarwashList.Datum item = mDataset.get(position);
        // Both loaders keep only positive balances, so red appears only if a kept item's balance
        // later drops to zero or below; the else branch resets a recycled row.
        if(item.getBalance() <= 0)
            holder.lMainContainer.setBackgroundColor(Color.RED);
        else
            holder.lMainContainer.setBackgroundColor(Color.TRANSPARENT);

        // Both branches set visibility because a recycled holder keeps whatever the previous row
        // left.
        if(item.getPromoCount()> 0){
            holder.lAkcii.setVisibility(View.VISIBLE);
        }
        else{
            holder.lAkcii.setVisibility(View.GONE);
        }

        // Position is 0-based, so the third row reads "3. " followed by the title.
        holder.tvName.setText((position + 1) + ". " + item.getTitle());
        holder.tvAdress.setText(item.getAddress());
        holder.tvDistance.setText("-");
        holder.tvTime.setText("");
        holder.tvCountPhoto.setText("");

        // Uses one decimal in the default locale, so a distance of 2.34 shows as "2.3 км" (or "2,3
        // км" where the comma is the decimal sign).
        holder.tvDistance.setText(String.format("%.1f", item.getDistance())+ " км" );

        // Reset first; only rows with photos get the dark background below.
        holder.tvCountPhoto.setBackgroundColor(Color.TRANSPARENT);
        String img = "";
        if(item.getPhotos() != null && item.getPhotos().size()>0){
            // The URL is a fixed prefix plus the first photo's getMin value, and the badge shows
            // the total count, such as "4 фото".
            img = "http://images.example//";
            img += item.getPhotos().get(0).getMin();
            holder.tvCountPhoto.setText(item.getPhotos().size() + " фото");
            holder.tvCountPhoto.setBackgroundColor(context.getResources().getColor(R.color.black_photo_bg));
        }
        // The placeholder shows while the image loads, and the same picture shows if the load
        // fails.
        Glide.with(context).load(img).error(R.mipmap.picture_no_photo).placeholder(R.mipmap.picture_no_photo).into(holder.imgCarwash);


        // Stays 0 when getStars is null or not a number, since parseFloat throws and the catch
        // ignores it, so such rows show the bad bar.
        float rating = 0f;
        try {
            rating = Float.parseFloat(item.getStars());
        } catch (Exception ignore) {

        }
        // Both bars hold the same value; only visibility differs, so 4.0 shows the good bar and
        // 3.9 the bad one.
        holder.ratingBarGood.setRating(rating);
        holder.ratingBarBad.setRating(rating);

        if(rating >= 4f){
            holder.ratingBarBad.setVisibility(View.GONE);
            holder.ratingBarGood.setVisibility(View.VISIBLE);
        }
        else{
            holder.ratingBarBad.setVisibility(View.VISIBLE);
            holder.ratingBarGood.setVisibility(View.GONE);
        }

        // Each bind replaces the listener, so a tap always acts on the item currently in this row.
        holder.lMainContainer.setOnClickListener(v -> {
            // Only a token longer than two characters posts the event and opens the details; the
            // event is posted before the activity is started.
            if(MyPreferences.getToken(context).length() > 2) {
                BusProvider.getInstance().post(produceCarEvent(item));
                CarwashDetailActivity.startActivity(context);
            }
            else {
                ProgressDialog.getRegisterDialog(context);
            }
        });
        // Any failure here, such as an empty work-time list, a null time or text that does not
        // parse, is printed, and tvTime keeps the empty text set above.
        try {
            Date dateNow = Calendar.getInstance().getTime();
            if(position == 6){
                Log.e("Log", "dsfdsf");
            }
            // Keep midnight bounds inside the same day
            String startTime = item.getWorkTime().get(0).getStartTime().replace("00:00", "00:01");
            // The replaced text is also what the label shows, so an end of "24:00" reads "открыто
            // до 23:59".
            String endTime = item.getWorkTime().get(0).getEndTime().replace("24:00", "23:59");
            Date startDate = convertTo24HoursFormat(startTime);
            Date endDate = convertTo24HoursFormat(endTime);


            // Both calendars start at the current moment, and only hour and minute are overwritten
            // below, so the times land on today.
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();

            // One scratch calendar reads hour and minute from each parsed date in turn.
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(startDate);
            startCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            startCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));

            dateCalendar.setTime(endDate);
            endCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));

            startDate = startCalendar.getTime();
            endDate = endCalendar.getTime();

            Log.d("LogTIME", item.getTitle() + " start " + startDate.toString() + " now " + dateNow.toString() + " end " + endDate.toString());

            // Open means strictly after start and before end; hours that end after midnight (an
            // end earlier than the start) are open after the start or before the end. At any other
            // time, after the end too, it shows "closed until".
            if (dateNow.compareTo(startDate) == 1 && dateNow.compareTo(endDate) == -1
                    || endDate.before(startDate) && (dateNow.after(startDate) || dateNow.before(endDate))) {
                // With hours 22:00 to 06:00 and the clock at 02:00, end is before start and now is
                // before end, so this reads "открыто до 06:00".
                holder.tvTime.setText("открыто до " + endTime);
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.prime_color));
            }else{
                // With hours 09:00 to 18:00 and the clock at 20:00, this reads "закрыто до 09:00".
                holder.tvTime.setText("закрыто до " + startTime);
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.accent_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws ParseException when the text does not begin with an hour:minute time.
     */
    public static Date convertTo24HoursFormat(String time)
            throws ParseException {
        return TWENTY_FOUR_TF.parse(time);
    }

    /**
     * Builds a fresh list instead of clearing the old one, so a list already returned by getData
     * is left unchanged; then all rows are redrawn.
     */
    public void updateList(List<CarwashList.Datum> newData){
        mDataset = new ArrayList<>();
        for(CarwashList.Datum item : newData){
            if(item.getBalance() >0)
                mDataset.add(item);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public CarwashDetailEvent produceCarEvent(CarwashList.Datum datum) {
        // Pairs the tapped item with this adapter's type.
        return new CarwashDetailEvent(datum, type);
    }

    /**
     * Returns the live list, so a change made through it shows only when rows are bound again,
     * because the adapter is not notified.
     */
    public List<CarwashList.Datum> getData(){
        return mDataset;
    }
}
