/*
 * Shows one company's answer to the user's ticket and lets the user accept it or open that
 * company's page. onCreate takes the ticket from the TiketAnswerDetailEvent returned by
 * BusProvider, and the pos extra picks which answer of the first ticket entry is shown.
 * displayData fills the views from that answer, or finishes when no ticket was read. Tapping
 * lOrder shows a progress dialog and calls ApiController.chooseAnswer, and the bus subscribers,
 * registered only between onStart and onStop, dismiss the dialog and either show an error or close
 * the screen. Tapping lFeedback loads the company by id, posts a CarwashDetailEvent and opens
 * CarwashDetailActivity.
 */
package org.belmetor.auto.presentation.features.bids.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashDetailEvent;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.TiketAnswerDetailEvent;
import org.belmetor.auto.data.model.CarwashList;
import org.belmetor.auto.data.model.Order;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.model.Tiket;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.bids.adapters.TicketPromoServicesAdapter;
import org.belmetor.auto.presentation.features.detail.activity.CarwashDetailActivity;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.presentation.widgets.ProgressWheel;
import org.belmetor.auto.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidAnswerDetailActivity extends AppCompatActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Used only by convertTo24HoursFormat to parse hour:minute text on the 24-hour clock.
     */
    private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");
    private String timeOrderId = null;
    /**
     * Set once in onCreate; displayData and both click handlers read it, and a null value makes
     * the screen finish.
     */
    private Tiket tiket;
    /**
     * Created on the first showProgressDialog call and reused by later shows and dismisses.
     */
    private Dialog progressDialog;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAuto)
    TextView tvAuto;
    @BindView(R.id.tvComent)
    TextView tvComent;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    @BindView(R.id.tvDateOrder)
    TextView tvDateOrder;
    @BindView(R.id.tvTimeOrder)
    TextView tvTimeOrder;
    @BindView(R.id.tvDescOrder)
    TextView tvDescOrder;
    @BindView(R.id.lContainerEvents)
    RelativeLayout lContainerEvents;


    @BindView(R.id.progress_wheel)
    ProgressWheel progress_wheel;
    @BindView(R.id.app_bar)
    CustomAppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.swipe_content_view)
    LinearLayout swipeContentView;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.tvWorkTime)
    TextView tvWorkTime;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.lOrder)
    LinearLayout lOrder;
    @BindView(R.id.lFeedback)
    LinearLayout lFeedback;
    @BindView(R.id.lCancel)
    LinearLayout lCancel;
    @BindView(R.id.lTime)
    LinearLayout lTime;
    @BindView(R.id.rGTime)
    RadioGroup rGTime;

    /**
     * The ticket is not passed in the intent and only the answer index is; CLEAR_TOP closes any
     * activities above an instance of this screen already in the task.
     */
    public static void startActivity(Context context, int pos) {
        Intent starter = new Intent(context, BidAnswerDetailActivity.class);
        starter.putExtra("pos", pos);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_answer_detail);
        ButterKnife.bind(this);
        // If no event can be read, tiket stays null and displayData closes the screen.
        try {
            TiketAnswerDetailEvent event = BusProvider.getInstance().getTiketAnswerDetailEvent();
            tiket = event.getTiket();
        } catch (Exception e) {
        }
        onInitToolbar(toolbar);
        // Swaps the toolbar look by app bar state: a white icon and no title over the expanded
        // header, and a dark icon with a title fading in from alpha 0 once collapsed. The newState
        // != oldState check skips repeated callbacks for the same state.
        mAppBarLayout.setOnStateChangeListener(new CustomAppBarLayout.OnStateChangeListener() {
            @Override
            public void onStateChange(CustomAppBarLayout.State newState, CustomAppBarLayout.State oldState) {
                if (newState != oldState) {
                    switch (newState) {
                        case EXPANDED:
                            getToolbar().setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                            getToolbar().setActivated(true);
                            getToolbar().setTitle("");
                            break;
                        case COLLAPSED:
                            getToolbar().setAlpha(0);
                            getToolbar().setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.prime_text_color));
                            getToolbar().setActivated(false);
                            getToolbar().setTitle("Ожидание вашего ответа");

                            getToolbar().animate().alpha(1).start();

                            break;
                        case IDLE:
                            // When leaving COLLAPSED for IDLE, the toolbar fades in again so the
                            // icon switch back to white does not jump.
                            if (oldState == CustomAppBarLayout.State.COLLAPSED) {
                                getToolbar().setAlpha(0);
                                getToolbar().animate().alpha(1).start();
                            }
                            getToolbar().setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                            getToolbar().setActivated(true);
                            getToolbar().setTitle("");
                            break;
                    }
                }
            }
        });
        displayData();
    }

    private void displayData() {
        if (tiket != null) {
            swipeContentView.setBackgroundColor(Color.parseColor("#FF9F00"));
            tvTimeOrder.setText(tiket.getData().get(0).getTime());
            tvDateOrder.setText(tiket.getData().get(0).getDateOrder());
            tvDescOrder.setText("Ожидание вашего ответа");
            // A missing pos extra falls back to 0, the first answer; pos must be a valid index
            // into the answers of the first ticket entry.
            tvName.setText(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getTitle());
            tvAddress.setText(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getAddress());
            rvServices.setLayoutManager(new LinearLayoutManager(this));
            List<String> item_list = new ArrayList<>();
            // Any exception while reading services, such as a null service list making the
            // for-each throw, leaves rvServices without an adapter while the rest of the screen
            // still fills.
            try {
                for (Tiket.Service service : tiket.getData().get(0).getServices()) {
                    item_list.add(service.getName());
                }
                // The row click callback is empty, so tapping a service does nothing.
                final TicketPromoServicesAdapter servicesAdapter = new TicketPromoServicesAdapter(this, item_list, pos -> {
                });
                rvServices.setAdapter(servicesAdapter);
            } catch (Exception e) {
            }

            // Unlike services, the car is read outside any try, so it must be present.
            Tiket.Car car = tiket.getData().get(0).getCar();
            tvAuto.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNumber());
            // The sum gets a currency suffix appended, so 1500 is shown as "1500 руб".
            tvPrice.setText(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getSum()+" руб");
            tvComent.setText(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getComments());

        } else {
            finish();
        }
    }

    /**
     * Runs only while registered on the bus. It ends any pending request dialog, such as the one
     * from onBtnOrderClicked, and shows the error text.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses text such as "14:30" into a Date holding only that time of day, with the date fields
     * left at the formatter's default; text that does not match throws ParseException.
     */
    public static Date convertTo24HoursFormat(String oldTime) throws ParseException {
        return TWENTY_FOUR_TF.parse(oldTime);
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
        // Registering here (again after each onStop) lets onErrorEvent, onGetOrders and
        // onGetOrder receive bus posts, also after the company screen was opened.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from unregistering is swallowed, so stopping the screen never fails
            // here.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the selected answer's company by id. On an HTTP success it posts a
     * CarwashDetailEvent built from the first company in the reply and the value 1, then starts
     * the detail screen. The dialog is dismissed whether the call succeeds, returns an error
     * status or fails.
     */
    @OnClick(R.id.lFeedback)
    public void onViewClicked() {
        showProgressDialog(this);
        Call<CarwashList> call = ApiController.getApiService().getCompanyByOd(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getCompanyId());
        call.enqueue(new Callback<CarwashList>() {
            @Override
            public void onResponse(Call<CarwashList> call, Response<CarwashList> response) {
                if (response.isSuccessful()) {
                    CarwashList carwashList = response.body();
                    BusProvider.getInstance().post(new CarwashDetailEvent(carwashList.getData().get(0), 1));
                    CarwashDetailActivity.startActivity(BidAnswerDetailActivity.this);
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
     * The context from the first call builds the dialog, and later calls only show that same
     * instance again.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.getProgressDialog(context);
        }
        progressDialog.show();
    }

    /**
     * The null check lets a bus event dismiss the dialog even if it was never shown, for example
     * when an error arrives before any tap.
     */
    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Any Orders posted while registered closes this screen.
     */
    @Subscribe
    public void onGetOrders(Orders ordersList) {
        dismissProgressDialog();
       finish();
    }
    /**
     * Confirms the accepted answer with a short toast before closing the screen.
     */
    @Subscribe
    public void onGetOrder(Order order) {
        dismissProgressDialog();
        Toast.makeText(this, "Заказ отправлени", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Does not wait for a result here. The dialog stays up until onErrorEvent, onGetOrders or
     * onGetOrder dismisses it.
     */
    @OnClick(R.id.lOrder)
    public void onBtnOrderClicked() {
        showProgressDialog(this);
        ApiController.chooseAnswer(tiket.getData().get(0).getAnswers().get(getIntent().getIntExtra("pos",0)).getId());
    }
}
