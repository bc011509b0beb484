/*
 * Connects SettingsFragment to its layout. The constructor finds the two spinners, the container
 * and the name field by id, stores each in the fragment's field, and routes clicks on btnApply to
 * onViewClicked through a debouncing listener. unbind clears the target first, so a second call
 * throws. It then nulls each field and detaches the button listener.
 */
package org.belmetor.auto.presentation.features.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View btnApplyView;

  @UiThread
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a mismatched view type makes this lookup fail, and the quoted field name
    // appears in the error.
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.spinnerCity = Utils.findRequiredViewAsType(source, R.id.spinnerCity, "field 'spinnerCity'", AppCompatSpinner.class);
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", LinearLayout.class);
    target.eName = Utils.findRequiredViewAsType(source, R.id.eName, "field 'eName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "method 'onViewClicked'");
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCountry = null;
    target.spinnerCity = null;
    target.lContainer = null;
    target.eName = null;

    // The listener is detached because its closure holds the fragment.
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
  }
}
