/*
 * Runs a form for adding a car. Cascading spinners go from brand to model to series to
 * modification: choosing an entry at one level calls ApiController for the next level. Each list
 * arrives as an Otto bus event while the activity is registered, between onStart and onStop. A
 * shared RegisterObject collects the year, the chosen modification id, the plate and the VIN. The
 * add button sends them, and a successful AddCar response is copied into Realm as a Car before the
 * screen closes.
 */
package org.belmetor.auto.presentation.features.garage.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.data.db.AddCar;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.data.model.Brands;
import org.belmetor.auto.data.model.Models;
import org.belmetor.auto.data.model.Modif;
import org.belmetor.auto.data.model.Series;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

public class AddCarActivity extends AppCompatActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spBrand)
    AppCompatSpinner spBrand;
    @BindView(R.id.spModel)
    AppCompatSpinner spModel;
    @BindView(R.id.eGosNomer)
    EditText eGosNomer;
    @BindView(R.id.spYear)
    AppCompatSpinner spYear;
    @BindView(R.id.eVin)
    EditText eVin;
    @BindView(R.id.spModif)
    AppCompatSpinner spModif;
    @BindView(R.id.spSeries)
    AppCompatSpinner spSeries;

    /**
     * Built lazily on the first show and then reused, so every request shares one dialog.
     */
    private Dialog progressDialog;
    private ArrayAdapter<String> adapterBrands;
    private ArrayAdapter<String> adapterModels;
    private ArrayAdapter<String> adapterSeries;
    private ArrayAdapter<String> adapterModif;
    private ArrayAdapter<String> adapterYear;
    /**
     * Accumulates the user's choices across the spinner callbacks; the submit step reads modifId,
     * gosNomer, year and vin from it.
     */
    private RegisterObject registerObject = null;

    /**
     * The ArrayAdapters keep the list objects passed to them at construction, so the later
     * reassignments of these fields only make fresh staging lists; the adapters' items change
     * through clear and addAll.
     */
    private ArrayList<String> listBrand = new ArrayList<>();
    private ArrayList<String> listModel = new ArrayList<>();
    private ArrayList<String> listSeries = new ArrayList<>();
    private ArrayList<String> listModif = new ArrayList<>();
    ArrayList<String> years = new ArrayList<>();
    private Modif modif;

    /**
     * The context from the first call builds the dialog; later calls only show it again.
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

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddCarActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        ButterKnife.bind(this);
        registerObject = new RegisterObject();
        toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
        toolbarTitle.setText("ДОБАВЛЕНИЕ АВТОМОБИЛЯ");
        // The toolbar's back arrow simply closes the form without saving.
        toolbar.setNavigationOnClickListener(v -> finish());
        adapterBrands = new ArrayAdapter<String>(this, R.layout.item_spiner, listBrand);
        spBrand.setAdapter(adapterBrands);
        adapterModels = new ArrayAdapter<String>(this, R.layout.item_spiner, listModel);
        spModel.setAdapter(adapterModels);
        adapterSeries = new ArrayAdapter<String>(this, R.layout.item_spiner, listSeries);
        spSeries.setAdapter(adapterSeries);
        adapterModif = new ArrayAdapter<String>(this, R.layout.item_spiner, listModif);
        spModif.setAdapter(adapterModif);

        // Fills the spinner with 30 years, newest first: "2017", "2016", … down to "1988", so
        // position 0 is 2017.
        int year = 2017;
        for (int i = 0; i < 30; i++) {
            years.add(year - i + "");
        }
        adapterYear = new ArrayAdapter<String>(this, R.layout.item_spiner, years);
        spYear.setAdapter(adapterYear);
        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner position straight back to the same list, for example position 3
                // stores "2014".
                registerObject.setYear(years.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The dialog stays up until onGetBrands or onErrorEvent dismisses it.
        showProgressDialog(this);
        ApiController.getBrands();

    }

    /**
     * Receives the brand list once; the names are added in data order, so a spinner position
     * equals the index into brands.getData().
     */
    @Subscribe
    public void onGetBrands(Brands brands) {
        listBrand = new ArrayList<>();
        for (Brands.Datum datum : brands.getData()) {
            listBrand.add(datum.getName());
        }
        adapterBrands.addAll(listBrand);
        adapterBrands.notifyDataSetChanged();
        dismissProgressDialog();
        // The listener is attached only after the data arrives and captures this response, so
        // selecting a brand (including the spinner's initial selection) requests that brand's
        // models.
        spBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showProgressDialog(AddCarActivity.this);
                ApiController.getModels(brands.getData().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Subscribe
    public void onGetModels(Models models) {
        // The old models are cleared before the new ones are added, so switching brand replaces
        // the list rather than extending it.
        adapterModels.clear();
        listModel = new ArrayList<>();
        for (Models.Datum datum : models.getData()) {
            listModel.add(datum.getName());
        }
        adapterModels.addAll(listModel);
        adapterModels.notifyDataSetChanged();
        // Set again so the spinner reports its first entry as a new choice; a refilled list keeps
        // position 0 and would not, leaving the next level (and the modification) of the old one.
        spModel.setAdapter(adapterModels);
        dismissProgressDialog();
        spModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showProgressDialog(AddCarActivity.this);
                // Clears the stored modification so the form cannot be submitted with a
                // modification from the previous model while the new series load.
                registerObject.setModifId(null);
                ApiController.getSeries(models.getData().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Same refill pattern as models, one level down: selecting a series requests its
     * modifications.
     */
    @Subscribe
    public void onGetSeries(Series series) {
        adapterSeries.clear();
        listSeries = new ArrayList<>();
        for (Series.Datum datum : series.getData()) {
            listSeries.add(datum.getName());
        }
        adapterSeries.addAll(listSeries);
        adapterSeries.notifyDataSetChanged();
        // Setting the adapter again has the same purpose as for models: the first series is
        // reported as a fresh selection.
        spSeries.setAdapter(adapterSeries);
        dismissProgressDialog();
        spSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showProgressDialog(AddCarActivity.this);
                // As for a new model: the modification of the earlier series is cleared.
                registerObject.setModifId(null);
                ApiController.getModif(series.getData().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Last level of the cascade: selecting an entry stores its id and makes no further request;
     * for example position 2 stores the id of modif.getData().get(2).
     */
    @Subscribe
    public void onGetModif(Modif modif) {
        this.modif = modif;
        adapterModif.clear();
        listModif = new ArrayList<>();
        for (Modif.Datum datum : modif.getData()) {
            listModif.add(datum.getName());
        }
        adapterModif.addAll(listModif);
        adapterModif.notifyDataSetChanged();
        spModif.setAdapter(adapterModif);
        dismissProgressDialog();
        spModif.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                registerObject.setModifId(modif.getData().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Shows a plain alert with a single button that only dismisses it.
     */
    private void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ок", (dialog, id) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Any failed request dismisses the dialog and shows the message; the cascade stops at the
     * level that failed.
     */
    @Subscribe
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(this, errorEvent.getErrorMessage(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the add-car response. On success the first element of the returned data is copied
     * into a new local Car in the default Realm, with numeric id and year turned into strings. The
     * Realm instance is closed and the form finishes.
     */
    @Subscribe
    public void onAddCar(AddCar addCar) {
        dismissProgressDialog();
        if (addCar.getSuccess()) {
            Realm realmMain = Realm.getDefaultInstance();
            realmMain.executeTransaction(realm -> {
                try {
                    if (addCar.getSuccess()) {
                        AddCar.Car usercar = addCar.getData().get(0).getCar();
                        Car car = realm.createObject(Car.class);
                        car.setBrand(usercar.getBrand());
                        car.setId(usercar.getId() + "");
                        car.setYear(usercar.getYaer() + "");
                        car.setGosNomer(usercar.getGosNumber());
                        car.setModel(usercar.getModel());
                        car.setVin(usercar.getVin());
                    }
                } catch (Exception e) {

                }

            });
            // Closed here because this method opened it with getDefaultInstance.
            realmMain.close();
            finish();
        } else {
            Toast.makeText(this, addCar.getError(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks in order: the plate must be non-empty, which shows a field error, and then a
     * modification must be chosen, which shows the dialog. Only then is the request sent.
     */
    @OnClick({R.id.btnAddCar})
    public void onViewClicked() {
        if (eGosNomer.getText().toString().isEmpty()) {
            eGosNomer.setError("Заполните поле");
        } else {
            if (registerObject.getModifId() != null) {
                registerObject.setGosNomer(eGosNomer.getText().toString());
                // An empty VIN is not written into the register object; the plate and year always
                // are.
                if (!eVin.getText().toString().isEmpty())
                    registerObject.setVin(eVin.getText().toString());
                showProgressDialog(this);
                ApiController.addCar(registerObject.getModifId(), registerObject.getGosNomer(), registerObject.getYear(), registerObject.getVin());
            } else {
                showMessage("Выберите модель");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering only while started means bus events are delivered to this screen only while
        // it is visible.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception from unregistering is ignored so onStop always completes.
            BusProvider.getInstance().unregister(this);
        } catch (Exception e) {

        }
    }

}
