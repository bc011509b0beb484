/*
 * Shows one bid fetched by its id, with its answers, car and services, and lets the user open a
 * single answer. startActivity passes the bid id and a type id as extras; onCreate picks the
 * toolbar title from the type id and restyles the toolbar on each app bar state change. onStart
 * registers on the event bus, and onResume shows a progress dialog and requests the bid. The bus
 * then calls onGetTiket, onErrorEvent or onGetOrders, and each of them first hides the dialog.
 * onGetTiket either closes the screen or fills the views through setData.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.TiketAnswerDetailEvent;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.model.Tiket;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.bids.adapters.BidAnswersAdapter;
import org.belmetor.auto.presentation.features.bids.adapters.TicketPromoServicesAdapter;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.ProgressDialog;
import org.belmetor.auto.utils.UiUtils;

public class BidsDetailActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    CustomAppBarLayout mAppBarLayout;
    @BindView(R.id.rvAnswers)
    RecyclerView rvAnswers;
    @BindView(R.id.rvServices)
    RecyclerView rvServices;
    /**
     * Created on the first showProgressDialog call and reused afterwards; until then,
     * dismissProgressDialog does nothing.
     */
    private Dialog progressDialog;
    @BindView(R.id.lDetaildBid)
    RelativeLayout lDetaildBid;
    @BindView(R.id.btnShowBidDetailInfo)
    RelativeLayout btnShowBidDetailInfo;
    @BindView(R.id.tvAnswerCount)
    TextView tvAnswerCount;
    @BindView(R.id.tvTotalCount)
    TextView tvTotalCount;
    @BindView(R.id.tvDateBid)
    TextView tvDateBid;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.tvAuto)
    TextView tvAuto;
    @BindView(R.id.tvDate)
    TextView tvDate;
    /**
     * Holds the last bid that onGetTiket rendered; it stays null until a response arrives whose
     * status is not "2".
     */
    private Tiket tiket = null;
    /**
     * Set once in onCreate and reapplied by the app bar listener on every state change, so the
     * title survives each toolbar restyle.
     */
    private String title;

    public static void startActivity(Context context, String bidId, int typeId) {
        Intent intent = new Intent(context, BidsDetailActivity.class);
        intent.putExtra("bidId", bidId);
        intent.putExtra("typeId", typeId);
        // CLEAR_TOP clears the activities above any instance of this screen already in the task,
        // rather than stacking another copy on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_bid);
        ButterKnife.bind(this);

        // A missing extra defaults to 1. Values 1 and 2 select the two fixed titles, and any other
        // value leaves title null.
        switch (getIntent().getIntExtra("typeId", 1)) {
            case 1:
                title = "ПРЕДЛОЖЕНИЯ ПО АВТОМОЙКЕ";
                break;
            case 2:
                title = "ПРЕДЛОЖЕНИЯ ПО ШИНОМОНТАЖУ";
                break;
        }

        onInitToolbar(toolbar);

        // Acts only on real transitions. White icon and title with activated=true apply when
        // expanded or idle, and the darker tint, black title and activated=false apply when
        // collapsed. Entering COLLAPSED, or going from COLLAPSED to IDLE, first sets alpha to 0
        // and then animates it to 1, so the colour swap is not seen mid-frame.
        mAppBarLayout.setOnStateChangeListener((newState, oldState) -> {
            if (newState != oldState) {
                switch (newState) {
                    case IDLE: {
                        if (oldState == CustomAppBarLayout.State.COLLAPSED) {
                            toolbar.setAlpha(0.f);
                            toolbar.animate().alpha(1.f).start();
                        }

                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle(title);
                        toolbar.setTitleTextColor(Color.WHITE);
                        break;
                    }

                    case EXPANDED: {
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.white));
                        toolbar.setActivated(true);
                        toolbar.setTitle(title);
                        toolbar.setTitleTextColor(Color.WHITE);
                        break;
                    }

                    case COLLAPSED: {
                        toolbar.setAlpha(0.f);
                        toolbar.setNavigationIcon(UiUtils.getTintDrawable(MyApplication.getContext(), R.mipmap.icon_arrow_left, R.color.prime_text_color));
                        toolbar.setActivated(false);
                        toolbar.setTitle(title);
                        toolbar.setTitleTextColor(Color.BLACK);
                        toolbar.animate().alpha(1.f).start();
                        break;
                    }
                }
            }
        });
    }

    @Subscribe
    public void onErrorEvent(final ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }


    @Subscribe
    public void onGetTiket(final Tiket tiket) {
        dismissProgressDialog();
        // Only the first element of getData() is read, and an empty list throws here. Status "2"
        // closes the screen instead of rendering; any other status stores the bid and fills the
        // views.
        if(tiket.getData().get(0).getStatusId().equals("2")) {
            finish();
        } else {
            this.tiket = tiket;
            setData(tiket);
        }
    }

    private void setData(final Tiket tiket) {
        tvAnswerCount.setText(tiket.getData().get(0).getCountAnswer());
        // Together with the line above, this shows the counts as "answered/total"; for example, a
        // count of 3 and a total of 10 read "3" and "/10".
        tvTotalCount.setText("/" + tiket.getData().get(0).getTotalAnswer());
        tvDateBid.setText("ЗАЯВКА ОТ " + tiket.getData().get(0).getDateOrder());

        // A tap on an answer posts the whole bid on the bus before opening the answer screen. Only
        // the tapped position goes to that screen directly.
        BidAnswersAdapter answersAdapter = new BidAnswersAdapter(this, tiket.getData().get(0).getAnswers(), pos -> {
            BusProvider.getInstance().post(new TiketAnswerDetailEvent(tiket));
            BidAnswerDetailActivity.startActivity(this, pos);
        });
        rvAnswers.setLayoutManager(new LinearLayoutManager(this));
        rvAnswers.setAdapter(answersAdapter);

        Tiket.Car car = tiket.getData().get(0).getCar();
        // Builds "brand, model, plate", for example "Lada, Vesta, A123BC".
        tvAuto.setText(car.getBrand() + ", " + car.getModel() + ", " + car.getGosNumber());
        tvDate.setText(tiket.getData().get(0).getDateOrder());

        List<String> selectedList = new ArrayList<>();
        // If collecting the names or setting the adapter throws, the services list stays without
        // an adapter. The fields filled above keep their values.
        try {
            for (Tiket.Service service : tiket.getData().get(0).getServices()) {
                selectedList.add(service.getName());
            }

            rvServices.setLayoutManager(new LinearLayoutManager(this));
            // The click callback is empty, so the services list is display only.
            TicketPromoServicesAdapter servicesAdapter = new TicketPromoServicesAdapter(this, selectedList, pos -> {});
            rvServices.setAdapter(servicesAdapter);
        }catch (Exception e){
        }
    }

    protected void onInitToolbar(CustomToolbar toolbar) {
        // Sets an untinted arrow at start; the app bar listener replaces it with a tinted one on
        // the first state change.
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    protected CustomToolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog(this);
        // The request is sent on every resume, so returning from an answer screen reloads the bid.
        // The reply comes over the bus registered in onStart, which always runs before onResume.
        ApiController.getTiketById(getIntent().getStringExtra("bidId"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are delivered only while the screen is
        // started.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A failed unregister is caught, so onStop still completes.
        try {
            BusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
        }
    }


    public void showProgressDialog(Context context){
        // The dialog is built from the context of its first call; later calls only show it again.
        if (progressDialog==null){
            progressDialog = ProgressDialog.getProgressDialog(context);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog(){
        Log.d("Log","dismissProgressDialog");
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Subscribe
    public void onGetOrders(final Orders orders) {
        dismissProgressDialog();
        // Any Orders event hides the dialog and closes this screen.
        finish();
    }

    @OnClick({R.id.btnHideDeail, R.id.btnShowBidDetailInfo, R.id.btnLeft})
    public void onViewClicked(View view) {
        // Hiding the detail panel shows the button that reopens it, and the button hides itself
        // when it reopens the panel. Only one of the two is visible after each tap.
        switch (view.getId()) {
            case R.id.btnHideDeail:
                lDetaildBid.setVisibility(View.GONE);
                btnShowBidDetailInfo.setVisibility(View.VISIBLE);
                break;
            case R.id.btnShowBidDetailInfo:
                view.setVisibility(View.GONE);
                lDetaildBid.setVisibility(View.VISIBLE);
                break;
        }
    }
}
