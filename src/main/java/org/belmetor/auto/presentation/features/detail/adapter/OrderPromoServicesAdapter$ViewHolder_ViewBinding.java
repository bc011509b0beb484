/*
 * Connects the single title view of an OrderPromoServicesAdapter row to its ViewHolder field, and
 * clears that field on unbind.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class OrderPromoServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderPromoServicesAdapter.ViewHolder target;

  @UiThread
  public OrderPromoServicesAdapter$ViewHolder_ViewBinding(OrderPromoServicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a TextView.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tvTitile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPromoServicesAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
  }
}
