/*
 * Binds FilterActivity's toolbar, title, geo selector, two spinners, the chbOpened checkbox, the
 * service list and its action buttons from a root view. It installs debouncing click listeners on
 * four buttons. Three of them pass the clicked view to one shared handler, while btnOrderService
 * calls the no-argument overload. unbind() clears eleven fields and four listeners and throws if
 * called again.
 */
package org.belmetor.auto.presentation.features.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds FilterActivity's fields. btnSelectGeo, btnClear and btnApply go to onViewClicked(View);
 * btnOrderService goes to onViewClicked().
 */
public class FilterActivity_ViewBinding implements Unbinder {
  private FilterActivity target;

  /**
   * Views that carry listeners, held so unbind() can remove those listeners; btnOrderService has
   * no field in the activity, so this is its only reference.
   */
  private View btnSelectGeoView;
  private View btnClearView;
  private View btnApplyView;
  private View btnOrderServiceView;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Searches the window's decor view, so call it after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // For a view that is both a field and a click target, the view is found once and then cast. A
    // wrong type therefore throws with the field's name in the message.
    view = Utils.findRequiredView(source, R.id.btnSelectGeo, "field 'btnSelectGeo' and method 'onViewClicked'");
    target.btnSelectGeo = Utils.castView(view, R.id.btnSelectGeo, "field 'btnSelectGeo'", TextView.class);
    btnSelectGeoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // btnSelectGeo, btnClear and btnApply all land in this same onViewClicked(View), and p0 is
        // the only thing that tells them apart.
        target.onViewClicked(p0);
      }
    });
    target.spinerDistance = Utils.findRequiredViewAsType(source, R.id.spinerDistance, "field 'spinerDistance'", AppCompatSpinner.class);
    target.spinnerSort = Utils.findRequiredViewAsType(source, R.id.spinnerSort, "field 'spinnerSort'", AppCompatSpinner.class);
    target.tvGeoDesc = Utils.findRequiredViewAsType(source, R.id.tvGeoDesc, "field 'tvGeoDesc'", TextView.class);
    target.chbOpened = Utils.findRequiredViewAsType(source, R.id.chbOpened, "field 'chbOpened'", AppCompatCheckBox.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onViewClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", TextView.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onViewClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", TextView.class);
    btnApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPromoServices = Utils.findRequiredViewAsType(source, R.id.tvPromoServices, "field 'tvPromoServices'", TextView.class);
    // Unlike the three buttons above, this one is bound to the no-argument overload, so its
    // handler gets no view.
    view = Utils.findRequiredView(source, R.id.btnOrderService, "method 'onViewClicked'");
    btnOrderServiceView = view;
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
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated call fails at the null check above.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.btnSelectGeo = null;
    target.spinerDistance = null;
    target.spinnerSort = null;
    target.tvGeoDesc = null;
    target.chbOpened = null;
    target.rvServices = null;
    target.btnClear = null;
    target.btnApply = null;
    target.tvPromoServices = null;

    // Each listener captured target, so all four are removed before the view references are
    // dropped.
    btnSelectGeoView.setOnClickListener(null);
    btnSelectGeoView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnApplyView.setOnClickListener(null);
    btnApplyView = null;
    btnOrderServiceView.setOnClickListener(null);
    btnOrderServiceView = null;
  }
}
