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
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import org.belmetor.auto.data.model.Brands;
import org.belmetor.auto.data.model.Login;
import org.belmetor.auto.data.model.Models;
import org.belmetor.auto.data.model.Modif;
import org.belmetor.auto.data.model.Series;
import org.belmetor.auto.data.network.ApiController;
import org.belmetor.auto.presentation.base.BaseSupportFragment;
import org.belmetor.auto.presentation.features.main.activity.MainDrawerActivity;

/**
 * Third step: brand, then model, series and modification, each loaded after the previous choice.
 * It also takes year, plate and an optional VIN, then sends the registration.
 */
public class RegisterThirdStepFragment extends BaseSupportFragment {

  public static final String TAG = RegisterThirdStepFragment.class.getSimpleName();
  private ArrayAdapter<String> adapterBrands;
  private ArrayAdapter<String> adapterModels;
  private ArrayAdapter<String> adapterSeries;
  private ArrayAdapter<String> adapterModif;
  private ArrayAdapter<String> adapterYear;

  @BindView(R.id.spBrand)
  AppCompatSpinner spBrand;
  @BindView(R.id.spModel)
  AppCompatSpinner spModel;
  @BindView(R.id.spSeries)
  AppCompatSpinner spSeries;
  @BindView(R.id.spModif)
  AppCompatSpinner spModif;
  @BindView(R.id.spYear)
  AppCompatSpinner spYear;

  @BindView(R.id.relativeLayout)
  RelativeLayout relativeLayout;
  @BindView(R.id.imageView2)
  ImageView imageView2;
  @BindView(R.id.eGosNomer)
  EditText eGosNomer;

  @BindView(R.id.eVin)
  EditText eVin;

  private Modif modif;
  Unbinder unbinder;
  private RegisterObject registerObject = null;
  private ArrayList<String> listBrand = new ArrayList<>();
  private ArrayList<String> listModel = new ArrayList<>();
  private ArrayList<String> listSeries = new ArrayList<>();
  private ArrayList<String> listModif = new ArrayList<>();
  ArrayList<String> years = new ArrayList<String>();


  public static RegisterThirdStepFragment newInstance() {
    RegisterThirdStepFragment fragment = new RegisterThirdStepFragment();

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_register_3, container, false);
    unbinder = ButterKnife.bind(this, view);
    registerObject = BusProvider.getInstance().getRegisterObject();
    if (registerObject == null) {
      registerObject = new RegisterObject();
    }

    adapterBrands = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, listBrand);
    spBrand.setAdapter(adapterBrands);

    adapterModels = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, listModel);
    spModel.setAdapter(adapterModels);

    adapterSeries = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, listSeries);
    spSeries.setAdapter(adapterSeries);

    adapterModif = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, listModif);
    spModif.setAdapter(adapterModif);

    // 30 years, counting down from 2017
    for (int i = 0; i < 30; i++) {
      years.add(""+(2017-i));
    }

    adapterYear = new ArrayAdapter<>(getActivity(), R.layout.item_spiner, years);
    spYear.setAdapter(adapterYear);
    spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The year is stored only through this listener. The spinner's initial selection supplies
        // the default.
        registerObject.setYear(years.get(i));
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
    showProgressDialog(getActivity());
    ApiController.getBrands();



    return view;
  }


  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Subscribe
  public void onGetBrands(Brands brands) {
    listBrand = new ArrayList<>();
    for (Brands.Datum item : brands.getData()) {
      listBrand.add(item.getName());
    }
    // The adapter is not cleared before adding, so every brand reply appends to what it holds.
    adapterBrands.addAll(listBrand);
    adapterBrands.notifyDataSetChanged();
    dismissProgressDialog();
    // The listener is attached only after brands arrive. It captures this reply, so position i
    // indexes brands.getData() in the same order as listBrand.
    spBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        showProgressDialog(getActivity());
        ApiController.getModels(brands.getData().get(i).getId());
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  @Subscribe
  public void onGetModels(Models models) {
    // Cleared so a new brand's models replace the previous ones instead of adding to them.
    adapterModels.clear();
    listModel = new ArrayList<>();
    for (Models.Datum item : models.getData()) {
      listModel.add(item.getName());
    }
    adapterModels.addAll(listModel);
    adapterModels.notifyDataSetChanged();
    // Set again so the spinner reports its first entry as a new choice; a refilled list keeps
    // position 0 and would not, leaving the next level (and the modification) of the old one.
    spModel.setAdapter(adapterModels);
    dismissProgressDialog();
    spModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        showProgressDialog(getActivity());
        // Picking a model drops the stored modification, so Next refuses until a modification from
        // the new chain is selected.
        registerObject.setModifId(null);
        ApiController.getSeries(models.getData().get(i).getId());
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  @Subscribe
  public void onGetSeries(Series series) {
    adapterSeries.clear();
    listSeries = new ArrayList<>();
    for (Series.Datum item : series.getData()) {
      listSeries.add(item.getName());
    }
    adapterSeries.addAll(listSeries);
    adapterSeries.notifyDataSetChanged();
    spSeries.setAdapter(adapterSeries);
    dismissProgressDialog();
    spSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        showProgressDialog(getActivity());
        // Changing series drops the stored modification too, as a new series may have none.
        registerObject.setModifId(null);
        ApiController.getModif(series.getData().get(i).getId());
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  @Subscribe
  public void onGetModif(Modif modif) {
    this.modif = modif;
    adapterModif.clear();
    listModif = new ArrayList<>();
    for (Modif.Datum item : modif.getData()) {
      listModif.add(item.getName());
    }
    adapterModif.addAll(listModif);
    adapterModif.notifyDataSetChanged();
    spModif.setAdapter(adapterModif);
    dismissProgressDialog();
    spModif.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        // This is the only place the modification id is set, and submission requires it.
        registerObject.setModifId(modif.getData().get(i).getId());

      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });
  }

  private void showMessage(String message) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setMessage(message);
    builder.setPositiveButton("Ок", (dialogInterface, id) -> dialogInterface.dismiss());
    AlertDialog dialog = builder.create();
    dialog.show();
  }


  /**
   * Each request shows the progress dialog, so every API error closes it here before showing the
   * message.
   */
  @Subscribe
  public void onErrorEvent(ErrorEvent errorEvent) {
    dismissProgressDialog();
    Toast.makeText(getActivity(), errorEvent.getErrorMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * The plate is checked before the modification. VIN is written only when non-empty, so an empty
   * field leaves any earlier VIN on registerObject.
   */
  @OnClick(R.id.btnReg)
  public void onViewClicked() {
    if (eGosNomer.getText().toString().isEmpty()) {
      eGosNomer.setError("Заполните поле");
    } else if (registerObject.getModifId() != null) {
      registerObject.setGosNomer(eGosNomer.getText().toString());
      if (!eVin.getText().toString().isEmpty()) {
        registerObject.setVin(eVin.getText().toString());
      }
      showProgressDialog(getActivity());
      // The reply arrives as a Login event in onLoginEvent.
      ApiController.register(registerObject);
    } else {
      showMessage("Выберите модель");
    }

  }

  /**
   * Progress closes in both cases. On success the main screen replaces registration; otherwise the
   * server message is shown and the user stays on this step.
   */
  @Subscribe
  public void onLoginEvent(Login login) {
    dismissProgressDialog();

    if (login.getSuccess()) {
      MainDrawerActivity.startActivity(getActivity());
      getActivity().finish();
    } else {
      Toast.makeText(getActivity(), login.getMessage(), Toast.LENGTH_SHORT).show();
    }

  }

}
