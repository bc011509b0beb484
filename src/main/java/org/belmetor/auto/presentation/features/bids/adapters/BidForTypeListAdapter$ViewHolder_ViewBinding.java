/*
 * Looks up the six views of a BidForTypeListAdapter row by their ids and stores them in the
 * holder's fields, and unbind clears them again. Utils.findRequiredViewAsType fails at
 * construction if an id is absent or has another view type, and its message quotes the field name.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class BidForTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, which marks the bindings as cleared.
   */
  private BidForTypeListAdapter.ViewHolder target;

  @UiThread
  public BidForTypeListAdapter$ViewHolder_ViewBinding(BidForTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDateOfTicket = Utils.findRequiredViewAsType(source, R.id.tvDateOfTicket, "field 'tvDateOfTicket'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvCountAnswer = Utils.findRequiredViewAsType(source, R.id.tvCountAnswer, "field 'tvCountAnswer'", TextView.class);
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidForTypeListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateOfTicket = null;
    target.tvAuto = null;
    target.rvServices = null;
    target.tvDate = null;
    target.tvCountAnswer = null;
    target.lContainer = null;
  }
}
