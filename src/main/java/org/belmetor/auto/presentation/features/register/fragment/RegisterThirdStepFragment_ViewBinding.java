/*
 * Binds the third register step's views and its button click into the fragment. The constructor
 * looks up each required view by id in the inflated source view and assigns it straight into the
 * fragment's package-visible fields. It then routes clicks on btnReg to the fragment's
 * onViewClicked. unbind undoes all of this and may be called only once per binding, after the
 * constructor has run.
 */
package org.belmetor.auto.presentation.features.register.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class RegisterThirdStepFragment_ViewBinding implements Unbinder {
  private RegisterThirdStepFragment target;

  /**
   * Kept so that unbind can remove the listener from the same button view.
   */
  private View btnRegView;

  @UiThread
  public RegisterThirdStepFragment_ViewBinding(final RegisterThirdStepFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has another view
    // type; the quoted text names the field in that error.
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.spBrand = Utils.findRequiredViewAsType(source, R.id.spBrand, "field 'spBrand'", AppCompatSpinner.class);
    target.spModel = Utils.findRequiredViewAsType(source, R.id.spModel, "field 'spModel'", AppCompatSpinner.class);
    target.eGosNomer = Utils.findRequiredViewAsType(source, R.id.eGosNomer, "field 'eGosNomer'", EditText.class);
    target.spYear = Utils.findRequiredViewAsType(source, R.id.spYear, "field 'spYear'", AppCompatSpinner.class);
    target.eVin = Utils.findRequiredViewAsType(source, R.id.eVin, "field 'eVin'", EditText.class);
    target.spModif = Utils.findRequiredViewAsType(source, R.id.spModif, "field 'spModif'", AppCompatSpinner.class);
    target.spSeries = Utils.findRequiredViewAsType(source, R.id.spSeries, "field 'spSeries'", AppCompatSpinner.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btnReg, "method 'onViewClicked'");
    btnRegView = view;
    // The debouncing listener drops a repeated click that arrives while an earlier one is still
    // being handled, so onViewClicked does not run twice for a double tap.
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
    RegisterThirdStepFragment target = this.target;
    // A null target means unbind has already run, so a second call throws instead of silently
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView2 = null;
    target.spBrand = null;
    target.spModel = null;
    target.eGosNomer = null;
    target.spYear = null;
    target.eVin = null;
    target.spModif = null;
    target.spSeries = null;
    target.relativeLayout = null;

    // The listener is detached from the view, because it captures the fragment and would otherwise
    // keep it reachable.
    btnRegView.setOnClickListener(null);
    btnRegView = null;
  }
}
