/*
 * Binds a service row's clickable container, checkbox, name and price views to
 * ServicesAdapter.ViewHolder and nulls those fields on unbind. A row layout that lacks any of
 * these ids, or holds a view of another type under one of them, throws at bind time.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Fills each ViewHolder field from the row view by id.
 */
public class ServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServicesAdapter.ViewHolder target;

  @UiThread
  public ServicesAdapter$ViewHolder_ViewBinding(ServicesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lItem = Utils.findRequiredViewAsType(source, R.id.lItem, "field 'lItem'", LinearLayout.class);
    // Typed as AppCompatCheckBox, so the layout's view must be that class or a subclass of it.
    target.chbService = Utils.findRequiredViewAsType(source, R.id.chbService, "field 'chbService'", AppCompatCheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServicesAdapter.ViewHolder target = this.target;
    // Because target is cleared on the line after this one, any later unbind on the same binding
    // ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lItem = null;
    target.chbService = null;
    target.tvName = null;
    target.tvPrice = null;
  }
}
