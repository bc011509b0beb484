/*
 * Assigns the nine views of an order row to a ViewHolder's fields, each looked up by id in the
 * row's root view. No listeners are set here; the adapter adds its own click handling when it
 * binds data. unbind() clears all nine fields and throws on a second call.
 */
package org.belmetor.auto.presentation.features.orders.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds the order row's views to OrderForTypeListAdapter.ViewHolder. A missing id or a view of
 * another type fails at bind time.
 */
public class OrderForTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderForTypeListAdapter.ViewHolder target;

  @UiThread
  public OrderForTypeListAdapter$ViewHolder_ViewBinding(OrderForTypeListAdapter.ViewHolder target,
      View source) {
    // Kept only so unbind() can reach the holder and detect a repeated call.
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from the row layout or the
    // view has a different class.
    target.tvDateOrder = Utils.findRequiredViewAsType(source, R.id.tvDateOrder, "field 'tvDateOrder'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderForTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so the check above turns any later call into an
    // IllegalStateException.
    this.target = null;

    target.tvDateOrder = null;
    target.tvStatus = null;
    target.tvType = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvAuto = null;
    target.rvServices = null;
    target.tvPrice = null;
    target.lContainer = null;
  }
}
