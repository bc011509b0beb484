/*
 * Binds the fragment's rvList field to the RecyclerView with that id in the inflated view, and
 * throws if it is missing or of another type; unbind nulls the field.
 */
package org.belmetor.auto.presentation.features.orders.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class OrdersForTypeListFragment_ViewBinding implements Unbinder {
  private OrdersForTypeListFragment target;

  @UiThread
  public OrdersForTypeListFragment_ViewBinding(OrdersForTypeListFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target was already cleared.
    OrdersForTypeListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
  }
}
