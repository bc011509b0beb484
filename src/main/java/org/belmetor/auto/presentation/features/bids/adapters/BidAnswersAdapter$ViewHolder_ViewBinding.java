/*
 * Looks up the five views of an answer row by id in the source view and stores them in the
 * holder's fields. unbind clears those fields again, so the holder no longer refers to the views.
 * The constructor must run before unbind, and unbind works once per binding.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds the answer row's views to BidAnswersAdapter.ViewHolder. A missing id or a view of another
 * type fails at bind time.
 */
public class BidAnswersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BidAnswersAdapter.ViewHolder target;

  @UiThread
  public BidAnswersAdapter$ViewHolder_ViewBinding(BidAnswersAdapter.ViewHolder target, View source) {
    // Kept so unbind can find the holder later; setting it to null there marks the binding as
    // cleared.
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvComent = Utils.findRequiredViewAsType(source, R.id.tvComent, "field 'tvComent'", TextView.class);
    // lContainer is the row's clickable area; BidAnswersAdapter attaches its tap listener to this
    // view.
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidAnswersAdapter.ViewHolder target = this.target;
    // A repeated unbind reaches here with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.tvPrice = null;
    target.tvComent = null;
    target.lContainer = null;
  }
}
