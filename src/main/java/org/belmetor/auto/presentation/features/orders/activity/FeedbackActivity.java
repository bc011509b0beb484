/*
 * Collects a text review and a star rating for one order and sends them through
 * ApiController.createReview. The order id arrives as the "orderID" extra that startActivity sets,
 * and onCreate reads it back. Sending shows a progress dialog, and the screen then waits for a bus
 * event, which it can only receive between onResume and onPause. An ErrorEvent dismisses the
 * dialog and shows its message; an Orders event dismisses it, thanks the user and closes the
 * screen.
 */
package org.belmetor.auto.presentation.features.orders.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.model.Orders;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

public class FeedbackActivity extends AppCompatActivity {
    @BindView(R.id.eFeedback)
    EditText eFeedback;
    @BindView(R.id.raiting)
    AppCompatRatingBar raiting;
    String orderId;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private Dialog progressDialog;

    /**
     * Puts the order id under the same "orderID" key that onCreate reads back, so the two keys
     * must change together.
     */
    public static void startActivity(Context context, String id) {
        Intent i = new Intent(context, FeedbackActivity.class);
        i.putExtra("orderID", id);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbarTitle.setText("ВАШ ОТЗЫВ");
        toolbar.setNavigationOnClickListener(v -> finish());
        orderId = getIntent().getStringExtra("orderID");
    }

    /**
     * The dialog is created once, with the first context passed in, and reused on every later
     * send.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null)
            progressDialog = ProgressDialog.getProgressDialog(context);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        Log.d("Log", "dismissProgressDialog");
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @OnClick(R.id.btnFeedback)
    public void onViewClicked() {
        // Texts shorter than two characters, spaces included, are refused with a toast: "a" is
        // refused and "ok" is sent.
        if (eFeedback.getText().toString().length() < 2){
            Toast.makeText(this, "Введите отзыв", Toast.LENGTH_SHORT).show();
        } else {
            showProgressDialog(this);
            // The rating float is sent as text, so four stars become "4.0".
            ApiController.createReview(orderId, "" + raiting.getRating(), eFeedback.getText().toString());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Any Orders event that reaches this screen while it is resumed counts as the reply to the
     * review.
     */
    @Subscribe
    public void onGetOrders(Orders orders) {
        dismissProgressDialog();
        Toast.makeText(this, "Спасибо за отзыв", Toast.LENGTH_SHORT).show();
        finish();
    }
}
