package org.belmetor.auto.presentation.features.orders.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds the service line of OrderTitleServicesAdapter.ViewHolder. A second unbind() throws.
 */
public class OrderTitleServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTitleServicesAdapter.ViewHolder target;

  @UiThread
  public OrderTitleServicesAdapter$ViewHolder_ViewBinding(OrderTitleServicesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tvTitile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTitleServicesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
  }
}
