/*
 * Fills ServicesActivity's toolbar, toolbar title and services list fields from its layout. It
 * wires btnClear and btnSelect to the shared onViewClicked(View) handler. Both buttons get
 * debouncing listeners that pass the clicked view on, so the handler tells them apart by that
 * view. unbind nulls the fields, detaches both listeners and throws if called a second time.
 */
package org.belmetor.auto.presentation.features.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds ServicesActivity's fields; btnClear and btnSelect go to onViewClicked(View).
 */
public class ServicesActivity_ViewBinding implements Unbinder {
  private ServicesActivity target;

  /**
   * The buttons are not stored in the activity; only this binding keeps them, so that unbind can
   * remove their listeners.
   */
  private View btnClearView;
  private View btnSelectView;

  @UiThread
  public ServicesActivity_ViewBinding(ServicesActivity target) {
    // Searches the whole window's decor view, so setContentView must have run before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicesActivity_ViewBinding(final ServicesActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnClear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so onViewClicked can branch on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelect, "method 'onViewClicked'");
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.rvServices = null;

    // Clearing each listener releases the anonymous class's reference to the activity.
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
  }
}
