/*
 * Connects BidsForTypeListFragment to its layout by storing rvList and lAddTicket in the fragment.
 * Clicks on lAddTicket go to onViewClicked through a debouncing listener. unbind reverses both
 * steps, nulling the fields and removing the listener, and may run only once per binding.
 */
package org.belmetor.auto.presentation.features.bids.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds rvList and lAddTicket for BidsForTypeListFragment; lAddTicket's click goes to
 * onViewClicked. A second unbind() throws.
 */
public class BidsForTypeListFragment_ViewBinding implements Unbinder {
  private BidsForTypeListFragment target;

  /**
   * Held apart from the fragment's field so unbind can still detach the listener after target's
   * fields are cleared.
   */
  private View lAddTicketView;

  @UiThread
  public BidsForTypeListFragment_ViewBinding(final BidsForTypeListFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    // Looked up untyped first, so the same view can be cast for the field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.lAddTicket, "field 'lAddTicket' and method 'onViewClicked'");
    target.lAddTicket = Utils.castView(view, R.id.lAddTicket, "field 'lAddTicket'", LinearLayout.class);
    lAddTicketView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run its posted
    // reset, so a quick double tap calls onViewClicked once.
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
    BidsForTypeListFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvList = null;
    target.lAddTicket = null;

    // Removing the listener drops the reference that the anonymous class holds to the fragment.
    lAddTicketView.setOnClickListener(null);
    lAddTicketView = null;
  }
}
