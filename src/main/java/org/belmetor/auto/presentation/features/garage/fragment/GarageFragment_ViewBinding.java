/*
 * Binds the car list and add button inside a fragment's view. source must be the fragment's
 * inflated root, since there is no window to fall back on. Taps reach onViewClicked through a
 * debouncing listener until unbind() detaches it.
 */
package org.belmetor.auto.presentation.features.garage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds rvCars for GarageFragment and the add button's click to onViewClicked. A second unbind()
 * throws.
 */
public class GarageFragment_ViewBinding implements Unbinder {
  private GarageFragment target;

  private View btnAddCarView;

  @UiThread
  public GarageFragment_ViewBinding(final GarageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if rvCars is missing from source or is not a RecyclerView.
    target.rvCars = Utils.findRequiredViewAsType(source, R.id.rvCars, "field 'rvCars'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnAddCar, "method 'onViewClicked'");
    btnAddCarView = view;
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
    GarageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvCars = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
  }
}
