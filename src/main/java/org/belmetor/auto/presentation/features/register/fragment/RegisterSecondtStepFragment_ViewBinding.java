/*
 * Binds spinnerCountry and spinnerCity from a fragment's root view and attaches a debouncing click
 * listener to btnNext that calls the fragment's onViewClicked. unbind() detaches that listener and
 * clears both fields; calling it twice throws.
 */
package org.belmetor.auto.presentation.features.register.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds the two spinners of RegisterSecondtStepFragment and sends clicks on btnNext to
 * onViewClicked.
 */
public class RegisterSecondtStepFragment_ViewBinding implements Unbinder {
  private RegisterSecondtStepFragment target;

  /**
   * Held only so unbind() can remove the listener; the fragment has no field for btnNext.
   */
  private View btnNextView;

  @UiThread
  public RegisterSecondtStepFragment_ViewBinding(final RegisterSecondtStepFragment target,
      View source) {
    this.target = target;

    View view;
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", AppCompatSpinner.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onViewClicked'");
    btnNextView = view;
    // The listener captures the final target parameter, so it keeps the fragment reachable until
    // it is removed.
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
    RegisterSecondtStepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCountry = null;
    target.spinnerCity = null;

    // Removing the listener releases the fragment it captured.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
