/*
 * Lets the user edit search filters held in a FilterEvent shared through BusProvider: sort order,
 * distance, a picked location, an open flag and selected services. onCreate takes the stored
 * filter or a new one, and the spinner, checkbox and place-picker handlers write into it. Apply
 * posts the filter on the bus and closes; Clear stores an empty filter instead. Services are
 * chosen in ServicesActivity. The first request fetches them through ApiController, and a Service
 * posted on the bus reaches onGetServices. onResume reads the services event back and redraws the
 * selected items.
 */
package org.belmetor.auto.presentation.features.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.belmetor.auto.MyApplication;
import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.CarwashServicesEvent;
import org.belmetor.auto.data.bus.event.FilterEvent;
import org.belmetor.auto.data.model.Service;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.features.detail.activity.ServicesActivity;
import org.belmetor.auto.presentation.features.detail.adapter.OrderPromoServicesAdapter;
import org.belmetor.auto.presentation.widgets.ProgressDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class FilterActivity extends AppCompatActivity {
  private Dialog progressDialog;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.btnSelectGeo)
  TextView btnSelectGeo;
  @BindView(R.id.spinerDistance)
  AppCompatSpinner spinerDistance;
  @BindView(R.id.spinnerSort)
  AppCompatSpinner spinnerSort;
  @BindView(R.id.tvGeoDesc)
  TextView tvGeoDesc;
  @BindView(R.id.chbOpened)
  AppCompatCheckBox chbOpened;
  @BindView(R.id.rvServices)
  RecyclerView rvServices;
  @BindView(R.id.btnClear)
  TextView btnClear;
  @BindView(R.id.btnApply)
  TextView btnApply;
  @BindView(R.id.tvPromoServices)
  TextView tvPromoServices;
  /**
   * Read from BusProvider on each resume; while it is null, the order button starts a network
   * request instead of reopening the services screen.
   */
  private CarwashServicesEvent servicesEvent;
  /**
   * The type goes in as an int extra and is later sent as the service type of the request; getType
   * falls back to 1 if the extra is absent.
   */
  public static void startActivity(Context context, int type){
    Intent intent = new Intent(context, FilterActivity.class);
    intent.putExtra("type",type);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_filter);
    ButterKnife.bind(this);
    // Clearing the shared services event first means a new screen starts with no selected
    // services.
    BusProvider.getInstance().setCarwashServicesEvent(null);

    toolbar.setNavigationIcon(R.mipmap.icon_arrow_left);
    toolbarTitle.setText("ФИЛЬТР");
    toolbar.setNavigationOnClickListener(v ->finish());

    // Any failure while reading the stored filter is ignored and leaves filterEvent null, so the
    // branch below creates a new one.
    try {
      filterEvent = BusProvider.getInstance().getFilterEvent();
    }catch (Exception e){}
    initSpinerDistance();
    initSpinerSort();

    if(MyApplication.getmLocation() != null){
      tvGeoDesc.setText("Текущие местоположение");
    }
    // After this branch filterEvent is never null, which the spinner and checkbox listeners rely
    // on because they write to it without checks.
    if(filterEvent != null){
      setData();
    }else {
      filterEvent = new FilterEvent();
    }

    chbOpened.setOnCheckedChangeListener((buttonView, isChecked) -> filterEvent.setOpen(isChecked));
  }
  private int getType(){
    return getIntent().getIntExtra("type",1);
  }
  /**
   * Spinner selections are indices into the option lists built below; for example, a distanceType
   * of 2 selects the third entry, 15 км.
   */
  private void setData(){
    spinnerSort.setSelection(filterEvent.getSortType());
    if(filterEvent.getLatLng() != null){
      tvGeoDesc.setText(filterEvent.getLatLng().toString());
    }
    spinerDistance.setSelection(filterEvent.getDistanceType());
    chbOpened.setChecked(filterEvent.isOpen());

    if(filterEvent.getServicesEvent() != null){
      drawPromoService(filterEvent.getServicesEvent());
    }
  }
  /**
   * There are two sort options, and the selected position, 0 or 1, is stored as the filter's sort
   * type.
   */
  private void initSpinerSort() {
    ArrayList<String> sortTypes = new ArrayList<>();
    sortTypes.add("расстоянию");
    sortTypes.add("цене");


    ArrayAdapter<String> adapterSortType = new ArrayAdapter<String>(this,
        R.layout.item_spiner, sortTypes);


    spinnerSort.setAdapter(adapterSortType);
    spinnerSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterEvent.setSortType(position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

  }

  /**
   * Five distance options from 5 to 25 km in steps of 5; the filter keeps only the position, 0 to
   * 4, not the kilometre value.
   */
  private void initSpinerDistance() {
    ArrayList<String> distances = new ArrayList<>();
    distances.add("5 км");
    distances.add("10 км");
    distances.add("15 км");
    distances.add("20 км");
    distances.add("25 км");

    ArrayAdapter<String> adapterDistance = new ArrayAdapter<String>(this,
        R.layout.item_spiner, distances);


    spinerDistance.setAdapter(adapterDistance);
    spinerDistance.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filterEvent.setDistanceType(position);


      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

  }

  @Override protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
  }

  /**
   * Request code that onActivityResult matches to recognise the place picker result.
   */
  int PLACE_PICKER_REQUEST = 1;

  /**
   * Clear replaces the shared filter with an empty one and drops the services without posting
   * anything. Apply first attaches the current services event, then posts the edited filter.
   */
  @OnClick({R.id.btnSelectGeo, R.id.btnClear, R.id.btnApply}) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnSelectGeo:
        PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
        // If Play services are missing or need repair, the picker does not open and the error is
        // only printed.
        try {
          startActivityForResult(builder.build(FilterActivity.this), PLACE_PICKER_REQUEST);
        } catch (GooglePlayServicesRepairableException e) {
          e.printStackTrace();
        } catch (GooglePlayServicesNotAvailableException e) {
          e.printStackTrace();
        }
        break;
      case R.id.btnClear:
        BusProvider.getInstance().setFilterEvent(new FilterEvent());
        BusProvider.getInstance().setCarwashServicesEvent(null);

        finish();
        break;
      case R.id.btnApply:
        filterEvent.setServicesEvent(servicesEvent);
        BusProvider.getInstance().post(filterEvent);
        finish();
        break;
    }
  }

  private FilterEvent filterEvent = null;

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A result with another request code, or one that is not OK such as a cancelled picker, leaves
    // the filter unchanged.
    if (requestCode == PLACE_PICKER_REQUEST) {
      if (resultCode == Activity.RESULT_OK) {
        Place place = PlacePicker.getPlace(data,  this);


                String pointText = String.format("Точка: %s", place.getLatLng().toString());
                filterEvent.setLatLng(place.getLatLng());
        tvGeoDesc.setText(pointText);
      }
    }
  }

  /**
   * With no cached services event, this shows progress and asks ApiController for services of this
   * screen's type; for example, type 1 is sent as "1", and the screen opens later from
   * onGetServices. Otherwise the cached event is posted again for ServicesActivity and that screen
   * opens at once.
   */
  @OnClick(R.id.btnOrderService) public void onViewClicked() {
    if(servicesEvent == null){
      showProgressDialog(this);
      ApiController.getServicesOfType(""+getType());
    }else {

      BusProvider.getInstance().post(servicesEvent);
      ServicesActivity.startActivity(this);
    }
  }

  @Subscribe
  public void onGetServices(Service service){
    BusProvider.getInstance().post(new CarwashServicesEvent(service.getData()));
    ServicesActivity.startActivity(this);
    dismissProgressDialog();
  }

  /**
   * This also runs after returning from ServicesActivity, so the selection made there is read back
   * and redrawn. If reading or drawing throws, the filter's services are emptied, the list is
   * hidden and tvPromoServices is shown.
   */
  @Override public void onResume() {
    super.onResume();
    try {
      servicesEvent = BusProvider.getInstance().getCarwashServicesEvent();
      drawPromoService(servicesEvent);
    }catch (Exception e){
      filterEvent.setServices(new ArrayList<>());
      rvServices.setVisibility(View.GONE);
      tvPromoServices.setVisibility(View.VISIBLE);
    }
  }
  /**
   * Posts the event again, then keeps only the items marked selected; for example, three items
   * with two selected give a two-row list.
   */
  private void drawPromoService(CarwashServicesEvent servicesEvent) {
    BusProvider.getInstance().post(servicesEvent);


    ArrayList<Service.Datum> selectedList = new ArrayList<>();
    // A null event or a null item list throws here and the exception is swallowed, leaving
    // selectedList empty.
    try {
      for (Service.Datum datum : servicesEvent.getCarwashItem()) {
        if (datum.isSelected())
          selectedList.add(datum);
      }
    }catch (Exception e){}
    rvServices.setLayoutManager(new LinearLayoutManager(this));

    // Tapping any selected row runs the same action as btnOrderService, which reopens the services
    // screen.
    OrderPromoServicesAdapter servicesAdapter =
        new OrderPromoServicesAdapter(this, selectedList, pos -> {
          onViewClicked();
        });
    rvServices.setAdapter(servicesAdapter);
    rvServices.setVisibility(View.VISIBLE);
    // tvPromoServices stays visible only when nothing is selected, while the list itself stays
    // visible either way.
    tvPromoServices.setVisibility(View.VISIBLE);
    if(selectedList.size() > 0) {
      tvPromoServices.setVisibility(View.GONE);
    }
    // The filter stores the selected items themselves, replacing any earlier services list.
    filterEvent.setServices(selectedList);
  }

  public void showProgressDialog(Context context) {
    // The dialog is built on first use and reused for later requests.
    if (progressDialog == null) {

      progressDialog = ProgressDialog.getProgressDialog(context);

    }
    progressDialog.show();
  }

  public void dismissProgressDialog() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }
  /**
   * onGetServices is subscribed only between this register and the unregister in onStop.
   */
  @Override
  public void onStart() {
    super.onStart();
    BusProvider.getInstance().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    BusProvider.getInstance().unregister(this);
  }
}
