/*
 * Shows one order, taken in onCreate from the OrderDetailEvent that BusProvider holds rather than
 * from the intent, and closes at once if there is none. displayData fills the views and uses the
 * order's status id to pick which action blocks show. setTime labels the company as open or
 * closed, and drawTimeGroup builds a picker of offered times. The cancel, new-time and company
 * buttons call ApiController behind one shared progress dialog. Replies come back as bus events
 * between onStart and onStop: an Orders event closes the screen and an ErrorEvent shows its
 * message.
 */
package org.belmetor.auto.presentation.features.orders.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.OrderDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.features.orders.adapter.OrderTitleServicesAdapter;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.presentation.widgets.ProgressWheel;
import org.belmetor.auto.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends AppCompatActivity {
    @BindView(R.id.app_bar)
    CustomAppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.swipe_content_view)
    LinearLayout swipeContentView;
    @BindView(R.id.tvTimeOrder)
    TextView tvTimeOrder;
    @BindView(R.id.tvDateOrder)
    TextView tvDateOrder;
    @BindView(R.id.lContainerEvents)
    RelativeLayout lContainerEvents;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.tvDescOrder)
    TextView tvDescOrder;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvWorkTime)
    TextView tvWorkTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.tvAuto)
    TextView tvAuto;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.lCancel)
    LinearLayout lCancel;
    @BindView(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @BindView(R.id.lFeedback)
    LinearLayout lFeedback;
    @BindView(R.id.lOrder)
    LinearLayout lOrder;
    @BindView(R.id.rGTime)
    RadioGroup rGTime;
    @BindView(R.id.lTime)
    LinearLayout lTime;
    /**
     * Set once in onCreate. The click handlers read it without a null check, because displayData
     * finishes the screen when it is null.
     */
    private Order.Datum order;
    private Dialog progressDialog;
    /**
     * Time id of the checked button in the new-time picker; null until the user checks one, and
     * onBtnOrderClicked treats null as no choice.
     */
    private String timeOrderId = null;

    /**
     * Passes no extras, so the order must already be in BusProvider's OrderDetailEvent. CLEAR_TOP
     * reuses an instance already in the task and closes the screens above it instead of stacking a
     * second one.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, OrderDetailActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_order);
        ButterKnife.bind(this);

        // Any failure while reading the event leaves order null, and displayData then finishes the
        // activity.
        try {
            OrderDetailEvent detailEvent = BusProvider.getInstance().getOrderDetailEvent();
            order = detailEvent.getOrder();
        } catch (Exception e) {
        }

        onInitToolbar(toolbar);
        mAppBarLayout.setOnStateChangeListener((newState, oldState) -> {
            // Repeated reports of the same state are ignored, so the icon and fade are not redone
            // on every scroll step.
            if (newState != oldState)
                switch (newState) {
                    case IDLE:
                        // Only a return from COLLAPSED fades the toolbar back in from transparent;
                        // going idle from EXPANDED just keeps the white icon.
                        if (oldState == CustomAppBarLayout.State.COLLAPSED) {
                            toolbar.setAlpha(0.0f);
                            toolbar.animate()
                                    .alpha(1.0f)
                                    .start();
                        }
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle("");
                        break;
                    case EXPANDED:
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle("");
                        break;
                    // When collapsed, the icon takes the text color and the title shows the status
                    // name, or stays empty without an order.
                    case COLLAPSED:
                        toolbar.setAlpha(0.0f);
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.prime_text_color));
                        toolbar.setActivated(false);
                        if (order != null)
                            toolbar.setTitle(order.getStatusName());
                        else
                            toolbar.setTitle("");
                        toolbar.animate()
                                .alpha(1.0f)
                                .start();
                        break;
                }
        });
        displayData();
    }

    private void displayData() {
        if (order != null) {
            // The color comes without a leading hash, so "FF8800" becomes "#FF8800".
            swipeContentView.setBackgroundColor(Color.parseColor("#" + order.getColor()));
            tvTimeOrder.setText(order.getTime());
            tvDateOrder.setText(order.getDateOrder());
            tvDescOrder.setText(order.getStatusName() + "\n" + order.getStatusDescription());

            // Ids outside "1" to "6" keep the layout's default visibility. "1" alone shows the
            // progress wheel and sets no status image. "1" and "3" show the cancel block, "2"
            // alone shows the new-time block, "6" alone shows the feedback block, and "5" shows no
            // event container.
            switch (order.getStatusId()) {
                case "1":
                    progress_wheel.setVisibility(View.VISIBLE);
                    lContainerEvents.setVisibility(View.VISIBLE);
                    lCancel.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    imgStatus.setBackgroundResource(R.mipmap.icon_zakaz_otmenen);
                    lContainerEvents.setVisibility(View.VISIBLE);
                    lOrder.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                    lTime.setVisibility(View.VISIBLE);
                    // Only status "2" builds the time choices, so timeOrderId can only be set on
                    // that status.
                    drawTimeGroup();
                    break;
                case "3":
                    imgStatus.setBackgroundResource(R.mipmap.icon_zakaz_prinyat);
                    lContainerEvents.setVisibility(View.VISIBLE);
                    lCancel.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    imgStatus.setBackgroundResource(R.mipmap.icon_zakaz_otmenen);
                    lContainerEvents.setVisibility(View.VISIBLE);
                    break;
                case "5":
                    imgStatus.setBackgroundResource(R.mipmap.icon_zakaz_otmenen);
                    break;
                case "6":
                    imgStatus.setBackgroundResource(R.mipmap.icon_zakaz_vipolnen);
                    lContainerEvents.setVisibility(View.VISIBLE);
                    lFeedback.setVisibility(View.VISIBLE);
                    break;
            }
            tvName.setText(order.getTitle());
            tvAddress.setText(order.getAddress());

            setTime();


            rvServices.setLayoutManager(new LinearLayoutManager(this));
            OrderTitleServicesAdapter servicesAdapter = new OrderTitleServicesAdapter(this, order.getServices());
            rvServices.setAdapter(servicesAdapter);
            // Only the first car in the list is shown, as brand, model and plate joined by commas.
            Order.Car car = order.getCar().get(0);
            tvAuto.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNumber());
            // The sum is shown with the ruble suffix appended directly, with no space.
            tvPrice.setText(order.getSum() + "руб");




        } else {
            finish();
        }
    }


    @SuppressLint("WrongConstant")
    private void drawTimeGroup() {
        // With no offered times the group is left as it is and no listener is set.
        if (order.getRequestTime() != null) {
            // Clearing first keeps a redraw from adding the buttons twice.
            rGTime.removeAllViews();
            for (Order.RequestTime datum : order.getRequestTime()) {
                LinearLayout lMargin = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_margin, null, true);
                RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.item_radio_time, null, true);
                rb.setTag(datum.getTimeId());
                rb.setText(datum.getTime());
                // A spacer goes in only before each button after the first, so three times give
                // button, spacer, button, spacer, button.
                if (rGTime.getChildCount() > 0)
                    rGTime.addView(lMargin);
                // Each button takes the size_item_time dimension as its height and wraps its text
                // in width.
                int hw = getResources().getDimensionPixelOffset(R.dimen.size_item_time);
                RadioGroup.LayoutParams lpView = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, hw);
                rGTime.addView(rb, lpView);
            }
            // The listener turns the checked view id back into its button and keeps the time id
            // stored in the button's tag.
            rGTime.setOnCheckedChangeListener((radioGroup, i) ->
            {
                RadioButton r = radioGroup.findViewById(i);
                timeOrderId = r.getTag().toString();
            });
        }
    }

    /**
     * Builds today's opening and closing moments from the first work-time entry and compares them
     * with now to set an underlined open or closed label.
     */
    private void setTime() {
        try {
            Calendar toDayCalendar = Calendar.getInstance();
            Date dateNow = toDayCalendar.getTime();
            // A 00:00 start becomes 00:01 and a 24:00 end becomes 23:59, so both fall within today
            // once their hours are copied onto today's date.
            String startTime = order.getWorkTime().get(0).getStartTime().replace("00:00", "00:01");
            String endTime = order.getWorkTime().get(0).getEndTime().replace("24:00", "23:59");
            Date startDate = convertTo24HoursFormat(startTime);
            Date endDate = convertTo24HoursFormat(endTime);

            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();

            // Only hour and minute are copied from the parsed times onto calendars for today;
            // seconds and milliseconds keep their values from the moment the calendars were made.
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(startDate);
            startCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            startCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));
            dateCalendar.setTime(endDate);
            endCalendar.set(Calendar.HOUR_OF_DAY, dateCalendar.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, dateCalendar.get(Calendar.MINUTE));
            // For hours 08:00 to 22:00, 21:30 lies between them and the label reads open until
            // 22:00, while 22:30 reads closed until 08:00. For 20:00 to 02:00 the end is before
            // the start, so 23:00 and 01:00 both count as open.
            startDate = startCalendar.getTime();
            endDate = endCalendar.getTime();

            Log.d("LogTIME", "start " + startDate.toString() + " now " + dateNow.toString() + " end " + endDate.toString());
            // Date.compareTo returns exactly -1, 0 or 1, so the equality tests hold. Hours that end
            // after midnight (an end before the start) are open after the start or before the end.
            // At any other time, after closing too, the label reads closed until the start.
            if (dateNow.compareTo(startDate) == 1 && dateNow.compareTo(endDate) == -1
                    || endDate.before(startDate) && (dateNow.after(startDate) || dateNow.before(endDate))) {
                tvWorkTime.setText("открыто до " + endTime);
                tvWorkTime.setTextColor(getResources().getColor(R.color.prime_color));
            } else {
                tvWorkTime.setText("закрыто до " + startTime);
                tvWorkTime.setTextColor(getResources().getColor(R.color.accent_color));
            }
            // The underline is added to the existing paint flags instead of replacing them.
            tvWorkTime.setPaintFlags(tvWorkTime.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * This shared SimpleDateFormat is not thread-safe, so it must be used from the main thread
     * only. It parses 24-hour "HH:mm".
     */
    @SuppressLint("SimpleDateFormat")
    private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");

    /**
     * Only the hour and minute of the parsed Date matter to setTime; its date part is discarded
     * when copied onto today.
     */
    public static Date convertTo24HoursFormat(String time) throws ParseException {
        return TWENTY_FOUR_TF.parse(time);
    }


    protected void onInitToolbar(CustomToolbar toolbar) {
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    protected CustomToolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the register in onStart, so replies arrive again after another screen.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.tvName)
    public void onViewClicked() {
        showProgressDialog(this);
        // Looks up this order's company by its id. The first entry of the reply is posted as a
        // CarwashDetailEvent just before CarwashDetailActivity opens.
        Call<CarwashList> call = ApiController.getApiService().getCompanyByOd(order.getCompanyId());
        call.enqueue(new Callback<CarwashList>() {
            @Override
            public void onResponse(Call<CarwashList> call, Response<CarwashList> response) {
                // An unsuccessful response neither opens the company nor shows a message, and the
                // dialog is dismissed on every path, failure included.
                if (response.isSuccessful()) {
                    CarwashList carwashList = response.body();
                    BusProvider.getInstance().post(new CarwashDetailEvent(carwashList.getData().get(0), 1));
                    CarwashDetailActivity.startActivity(OrderDetailActivity.this);
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<CarwashList> call, Throwable t) {
                Log.d("ApiController", "error: " + t.getMessage());
                dismissProgressDialog();
            }
        });
    }

    /**
     * Same lazy dialog as FeedbackActivity: created once with the first context and reused.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.getProgressDialog(context);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Any Orders event while started closes the screen; the cancel and new-time requests both rely
     * on it as their reply.
     */
    @Subscribe
    public void onGetOrders(Orders orders) {
        dismissProgressDialog();
        finish();
    }

    @OnClick(R.id.btnOrder)
    public void onBtnOrderClicked() {
        // Sends the order id with the chosen time id; when no time is checked, a toast asks the
        // user to pick one.
        if (timeOrderId != null) {
            showProgressDialog(this);
            ApiController.createNewTimeOrder(order.getId(), timeOrderId);

        } else {
            Toast.makeText(this, "Выберите время", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btnFeedback)
    public void onBtnFeedbackClicked() {
        // Passes the order id, which FeedbackActivity sends along with the review.
        FeedbackActivity.startActivity(this, order.getId());
    }

    /**
     * The second cancel button, next to the new-time button, cancels the order just like the first.
     */
    @OnClick({R.id.btnCancel, R.id.btnCancel2})
    public void onLContainerEventsClicked() {
        // The Orders event that follows the request closes this screen.
        showProgressDialog(this);
        ApiController.orderCancel(order.getId());
    }
}
