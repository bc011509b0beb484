/*
 * Binds AddCarActivity's annotated views and its add-button click for ButterKnife. The constructor
 * looks up each view by id under a source view, checks its type and stores it in the activity's
 * package-visible fields. It routes clicks on the add button to onViewClicked through a debouncing
 * listener. unbind reverses this by nulling every field and detaching the listener. It works only
 * once per binding.
 */
package org.belmetor.auto.presentation.features.garage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class AddCarActivity_ViewBinding implements Unbinder {
  private AddCarActivity target;

  private View btnAddCarView;

  @UiThread
  public AddCarActivity_ViewBinding(AddCarActivity target) {
    // With only the activity given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCarActivity_ViewBinding(final AddCarActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if an id is missing from the layout or has another type; the
    // quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spBrand = Utils.findRequiredViewAsType(source, R.id.spBrand, "field 'spBrand'", AppCompatSpinner.class);
    target.spModel = Utils.findRequiredViewAsType(source, R.id.spModel, "field 'spModel'", AppCompatSpinner.class);
    target.eGosNomer = Utils.findRequiredViewAsType(source, R.id.eGosNomer, "field 'eGosNomer'", EditText.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", AppCompatSpinner.class);
    target.eVin = Utils.findRequiredViewAsType(source, R.id.eVin, "field 'eVin'", EditText.class);
    target.spModif = Utils.findRequiredViewAsType(source, R.id.spModif, "field 'spModif'", AppCompatSpinner.class);
    target.spSeries = Utils.findRequiredViewAsType(source, R.id.spSeries, "field 'spSeries'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnAddCar, "method 'onViewClicked'");
    // The button is kept only so unbind can detach its listener later.
    btnAddCarView = view;
    // The debouncing listener keeps a quick double tap from calling onViewClicked twice and
    // sending two add requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCarActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.spBrand = null;
    target.spModel = null;
    target.eGosNomer = null;
    target.spYear = null;
    target.eVin = null;
    target.spModif = null;
    target.spSeries = null;

    // Detaching the listener removes the button's reference to the activity through the anonymous
    // listener.
    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
  }
}
