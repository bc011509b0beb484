/*
 * Settings screen where the user edits their name and picks a country and a city. onCreateView
 * loads the stored User from Realm and requests countries if a token is stored. Results come back
 * as bus events to the @Subscribe methods: a Country list fills the country spinner, and a
 * selection there requests that country's cities. On the first load, initUserData makes both
 * spinners select the user's stored ids. Apply sends the chosen city id and name, and the Tiket
 * reply writes name, city and country back to the stored User.
 */
package org.belmetor.auto.presentation.features.settings;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.otto.Subscribe;

import io.realm.Realm;

import java.util.ArrayList;

import org.belmetor.auto.R;
import org.belmetor.auto.data.bus.event.ErrorEvent;
import org.belmetor.auto.data.db.User;
import org.belmetor.auto.data.model.City;
import org.belmetor.auto.data.model.Country;
import org.belmetor.auto.data.model.Tiket;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.utils.preferences.MyPreferences;

public class SettingsFragment extends BaseSupportFragment {

    public static final String TAG = SettingsFragment.class.getSimpleName();

    @BindView(R.id.spinnerCountry)
    AppCompatSpinner spinnerCountry;

    @BindView(R.id.spinnerCity)
    AppCompatSpinner spinnerCity;

    @BindView(R.id.lContainer)
    LinearLayout lContainer;

    @BindView(R.id.eName)
    EditText eName;

    Unbinder unbinder;

    /**
     * Last country response; a spinner position is an index into its data list, because the names
     * are added in the same order.
     */
    private Country country;

    private City city;

    /**
     * Id of the country whose cities were last requested; onUpdate saves it as the user's country.
     */
    private String countyId;

    /**
     * Set only when Apply is pressed, from the selected city position.
     */
    private String cityId;

    /**
     * Opened with the fragment and closed with it. The stored User is read from this instance in
     * onCreateView and written back in onUpdate.
     */
    private Realm realm = Realm.getDefaultInstance();

    private User user;

    /**
     * True until the first city list arrives; while it is true, the list handlers preselect the
     * user's stored country and city.
     */
    private boolean initUserData = true;

    private ArrayAdapter<String> adapterCountry;

    private ArrayAdapter<String> adapterCity;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    /**
     * Both handlers replace these lists with fresh ones; each adapter keeps the list it was built
     * with and gets the new names copied in. onViewClicked checks these lists for emptiness.
     */
    private ArrayList<String> countryList = new ArrayList<>();

    private ArrayList<String> cityList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings, container, false);
        unbinder = ButterKnife.bind(this, v);

        // With no stored user, findFirst returns null and the name field stays empty.
        user = realm.where(User.class).findFirst();
        if (user != null)
            eName.setText(user.getUserName());

        adapterCountry = new ArrayAdapter<String>(getActivity(), R.layout.item_spiner, countryList);
        spinnerCountry.setAdapter(adapterCountry);
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position maps directly to the data index, so choosing the third name
                // requests cities for the third country's id.
                getCity(country.getData().get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adapterCity = new ArrayAdapter<String>(getActivity(), R.layout.item_spiner, cityList);
        spinnerCity.setAdapter(adapterCity);

        // Countries are requested only when the stored token is longer than five characters;
        // otherwise both lists stay empty and Apply shows the fill-all-fields message.
        if (MyPreferences.getToken(getActivity()).length() > 5)
            getCountry();

        return v;
    }

    private void getCountry() {
        showProgressDialog(getActivity());
        ApiController.getCountry();
    }

    private void getCity(String countryId) {
        countyId = countryId;
        showProgressDialog(getActivity());
        ApiController.getCity(countryId);
    }

    @Subscribe()
    public void onErrorEvent(ErrorEvent errorEvent) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onUpdate(Tiket tiket) {
        dismissProgressDialog();
        Toast.makeText(getActivity(), "Сохранено", Toast.LENGTH_SHORT).show();
        // The current name text, the city id picked at Apply time and the country of the loaded
        // cities are written to the stored User inside one Realm transaction.
        realm.executeTransaction(realm -> {
            try {
                user.setCityId(cityId);
                user.setUserName(eName.getText().toString());
                user.setCountryId(countyId);
                realm.copyToRealmOrUpdate(user);
            } catch (Exception e) {
            }
        });
    }

    @Subscribe
    public void onGetCountry(Country country) {
        dismissProgressDialog();
        this.country = country;
        // pos stays 0 when no id matches or the first load is over, so the first entry is
        // selected. If the stored country id matches the third item, pos becomes 2.
        int i = 0;
        int pos = 0;
        countryList = new ArrayList<String>();
        for (Country.Datum item : country.getData()) {
            countryList.add(item.getName());
            if (initUserData && item.getId().equals(user.getCountryId()))
                pos = i;
            i++;
        }
        adapterCountry.clear();
        adapterCountry.addAll(countryList);
        adapterCountry.notifyDataSetChanged();
        // The country listener set in onCreateView turns a selection into a city request for that
        // country.
        spinnerCountry.setSelection(pos);
    }

    @Subscribe
    public void onGetCity(City city) {
        this.city = city;
        int i = 0;
        int pos = 0;
        cityList = new ArrayList<String>();
        for (City.Datum item : city.getData()) {
            cityList.add(item.getName());
            if (initUserData && item.getId().equals(user.getCityId()))
                pos = i;
            i++;
        }
        adapterCity.clear();
        adapterCity.addAll(cityList);
        adapterCity.notifyDataSetChanged();
        spinnerCity.setSelection(pos);
        // The progress dialog stays up until the first city list arrives; after that, later
        // country changes no longer try to match the stored city.
        dismissProgressDialog();
        initUserData = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Realm is closed here and not in onDestroyView, since it opens with the fragment and bus
        // handlers still use it.
        realm.close();
    }

    @OnClick(R.id.btnApply)
    public void onViewClicked() {
        // Apply needs a non-empty name and both lists loaded; otherwise it only shows a toast.
        if (eName.getText().toString().length() > 0 && cityList.size() > 0 && countryList.size() > 0) {
            showProgressDialog(getActivity());
            // The selected spinner position indexes the last city response, so the id sent matches
            // the name shown.
            cityId = city.getData().get(spinnerCity.getSelectedItemPosition()).getId();
            ApiController.setSettings(cityId, eName.getText().toString());
        } else {
            Toast.makeText(getActivity(), "Заполните все поля", Toast.LENGTH_SHORT).show();
        }
    }
}
