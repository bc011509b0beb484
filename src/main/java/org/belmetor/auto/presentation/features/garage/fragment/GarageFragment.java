/*
 * Shows every stored Car in a vertical list and offers a button that opens AddCarActivity.
 * onCreateView inflates the layout, binds the views and keeps the Unbinder, which onDestroyView
 * releases. onResume queries all Car rows from the default Realm and attaches a new adapter each
 * time, so the list is rebuilt whenever the fragment resumes, including after returning from the
 * add screen.
 */
package org.belmetor.auto.presentation.features.garage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.realm.Realm;
import io.realm.RealmResults;

import org.belmetor.auto.R;
import org.belmetor.auto.data.db.Car;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.garage.activity.AddCarActivity;
import org.belmetor.auto.presentation.features.garage.adapter.GarageCarsAdapter;

public class GarageFragment extends BaseSupportFragment {
  public static final String TAG = GarageFragment.class.getSimpleName();
  @BindView(R.id.rvCars)
  RecyclerView rvCars;
  Unbinder unbinder;

  public static GarageFragment newInstance() {

    GarageFragment fragment = new GarageFragment();
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_garage,container,false);
    // The Unbinder is kept so onDestroyView can release the bindings; rvCars can be used only
    // between these two calls.
    unbinder = ButterKnife.bind(this,view);
    rvCars.setLayoutManager(new LinearLayoutManager(getActivity()));

    return view;
  }

  @OnClick(R.id.btnAddCar) public void onViewClicked() {
    AddCarActivity.startActivity(getActivity());
  }

  @Override public void onResume() {
    super.onResume();
    Realm realm = Realm.getDefaultInstance();
    RealmResults<Car> cars = realm.where(Car.class).findAll();
    // No click callback is passed, so the adapter sets no row click listener and rows ignore taps.
    GarageCarsAdapter garageCarsAdapter = new GarageCarsAdapter(getActivity(),cars);

    rvCars.setAdapter(garageCarsAdapter);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
