/*
 * Second registration step: the user picks a country and a city from lists loaded from the server.
 * onCreateView takes the shared RegisterObject, notes whether it already holds both ids, sets up
 * the adapters and requests the countries. Replies come back as bus events: a country reply fills
 * its spinner, and a country selection requests that country's cities. Each request shows a
 * progress dialog, which the matching reply or an ErrorEvent dismisses. Next stores the country
 * and city ids, posts the object and asks RegisterActivity for the third step.
 */
package org.belmetor.auto.presentation.features.register.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.BusProvider;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.bus.event.RegisterObject;
import org.belmetor.auto.data.model.City;
import org.belmetor.auto.data.model.Country;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.register.RegisterActivity;

public class RegisterSecondtStepFragment extends BaseSupportFragment {
  public static final String TAG = RegisterSecondtStepFragment.class.getSimpleName();
  private ArrayAdapter<String> adapterCountry;
  private ArrayAdapter<String> adapterCity;


  @BindView(R.id.spinnerCountry)
  AppCompatSpinner spinnerCountry;
  @BindView(R.id.spinnerCity)
  AppCompatSpinner spinnerCity;
  private ArrayList<String> countryList = new ArrayList<>();
  private ArrayList<String> cityList = new ArrayList<>();
  Unbinder unbinder;
  private RegisterObject registerObject = null;
  /**
   * Set only while restoring earlier choices, and cleared after the first city reply, so cities
   * loaded for a country the user picks later start at the first row.
   */
  private boolean initUserData = false;
  /**
   * The last replies are kept because their data lists are in the same order as the spinner rows,
   * so a spinner position indexes them directly.
   */
  private Country country;
  private City city;
  /**
   * countyId is written when cities are requested, and cityId when Next is checked; onViewClicked
   * copies both into the shared object.
   */
  private String cityId;
  private String countyId;


  public static RegisterSecondtStepFragment newInstance() {
    RegisterSecondtStepFragment fragment = new RegisterSecondtStepFragment();

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_register_2, container, false);
    unbinder = ButterKnife.bind(this, view);
    registerObject = BusProvider.getInstance().getRegisterObject();
    if (registerObject != null) {
      // Both ids are needed to restore; with only one of them the lists start at their first rows.
      if (registerObject.getCityId() != null && registerObject.getCountrId() != null) {
        initUserData = true;
      }
    } else {
      registerObject = new RegisterObject();
    }

    adapterCountry = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, countryList);
    spinnerCountry.setAdapter(adapterCountry);
    spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i maps into country.getData() because onGetCountry builds the rows in that
        // order; country is assigned there before any selection is made.
        getCity(country.getData().get(i).getId());
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });


    adapterCity = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, cityList);
    spinnerCity.setAdapter(adapterCity);

    getCountry();



    return view;
  }

  private void setData() {
  }


  private void getCountry() {
    showProgressDialog(getActivity());
    ApiController.getCountry();
  }

  private void getCity(String countryId) {
    // Recording the id at request time keeps the stored country matched to the city list on
    // screen, not to a later, unloaded choice.
    countyId = countryId;
    showProgressDialog(getActivity());
    ApiController.getCity(countryId);
  }

  @Subscribe
  public void onErrorEvent(ErrorEvent errorEvent) {
    dismissProgressDialog();
    Toast.makeText(getActivity(), errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
  }

  @Subscribe
  public void onGetCountry(Country country) {
    // pos stays 0 when nothing is restored or the saved id is not in the reply, so the first
    // country is chosen.
    int pos = 0;
    this.country = country;
    int i = 0;
    countryList = new ArrayList<>();
    for (Country.Datum item : country.getData()) {
      countryList.add(item.getName());
      if (initUserData) {
        if (item.getId().equals(registerObject.getCountrId())) {
          pos = i;
        }
      }
      i++;
    }
    // Cleared first: a view made again on return from the next step keeps the list of the
    // previous reply.
    adapterCountry.clear();
    adapterCountry.addAll(countryList);
    adapterCountry.notifyDataSetChanged();
    dismissProgressDialog();
    // The selection reaches the listener from onCreateView, which requests the cities of that
    // country.
    spinnerCountry.setSelection(pos);
  }

  @Subscribe
  public void onGetCity(City city) {
    int pos = 0;
    this.city = city;
    int i = 0;
    // cityList is replaced, while the adapter keeps the list it was built with; clearing and
    // refilling the adapter is what changes the rows.
    cityList = new ArrayList<>();
    for (City.Datum item : city.getData()) {
      cityList.add(item.getName());
      if (initUserData){
        if (item.getId().equals(registerObject.getCityId())){
          pos = i;
        }
      }
      i++;
    }
    adapterCity.clear();
    adapterCity.addAll(cityList);
    adapterCity.notifyDataSetChanged();
    spinnerCity.setSelection(pos);
    dismissProgressDialog();
    // Example: a saved country and city are both restored by the first replies; after the user
    // picks another country, its cities start at row 0.
    initUserData = false;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick(R.id.btnNext)
  public void onViewClicked() {
    if (checkFields()) {
      // The country saved is the one whose cities were loaded, set in getCity.
      registerObject.setCountrId(countyId);
      registerObject.setCityId(cityId);
      BusProvider.getInstance().post(registerObject);
      ((RegisterActivity) getActivity()).startThirdStep();
    } else {
      showMessage("Заполните все поля");
    }
  }

  private String getData(EditText editText) {
    return editText.getText().toString();
  }

  private boolean checkFields() {
    boolean allSet = false;
    // Both lists are empty until their replies arrive, and stay empty when a reply has no entries;
    // in either case Next shows a message instead.
    if (cityList.size() > 0 && countryList.size() > 0) {
      // The selected row indexes city.getData(), which onGetCity read in the same order.
      cityId = city.getData().get(spinnerCity.getSelectedItemPosition()).getId();
      allSet = true;
    }
    return allSet;
  }


  private void showMessage(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(message);
    builder.setPositiveButton("Ок", (dialogInterface, id) -> dialogInterface.dismiss());
    AlertDialog dialog = builder.create();
    dialog.show();
  }

}
