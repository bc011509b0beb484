/*
 * Shows the cars stored locally in Realm as a list and lets the user pick one. The list is rebuilt
 * in onResume, so a car saved by AddCarActivity appears when that screen finishes back here.
 * Tapping a car returns its list position under the extra "pos" with RESULT_OK and closes the
 * screen. The add button opens the add-car form.
 */
package org.belmetor.auto.presentation.features.garage.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.realm.Realm;
import io.realm.RealmResults;

import org.belmetor.auto.R;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.presentation.features.garage.adapter.GarageCarsAdapter;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

public class GarageActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvCars)
    RecyclerView rvCars;
    private Dialog progressDialog;

    /**
     * Creates the dialog on first use with the given context and reuses it afterwards.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = ProgressDialog.getProgressDialog(context);
        }
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        Log.d("Log","dismissProgressDialog");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GarageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garage);
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbarTitle.setText("ВЫБОР АВТОМОБИЛЯ");
        toolbar.setNavigationOnClickListener(v -> finish());
        // The adapter itself is not made here; onResume makes a new one on each resume.
        rvCars.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        Realm realm = Realm.getDefaultInstance();
        // Queried on every resume rather than once in onCreate, so the list reflects cars added
        // while this screen was in the background.
        RealmResults<Car> cars = realm.where(Car.class).findAll();
        GarageCarsAdapter garageCarsAdapter = new GarageCarsAdapter(this, cars, pos -> {
            Intent intent = new Intent();
            // The position refers to the order of the findAll results, so the caller must read
            // cars in the same order to match it.
            intent.putExtra("pos", pos);
            setResult(RESULT_OK, intent);
            finish();
        });
        rvCars.setAdapter(garageCarsAdapter);
    }

    @OnClick({R.id.btnAddCar})
    public void onViewClicked() {
        // Starts the form without waiting for a result; the new car shows up through the onResume
        // query once the form finishes.
        AddCarActivity.startActivity(this);
    }


}
