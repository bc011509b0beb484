/*
 * Connects BidsDetailActivity's annotated fields to its layout and sends the clicks of three views
 * to onViewClicked(View). The activity tells them apart by the view it receives. Every lookup is
 * required, so a missing id or a wrong type throws during construction. unbind clears the fields
 * and detaches all three listeners, and may run only once.
 */
package org.belmetor.auto.presentation.features.bids.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;

/**
 * Binds BidsDetailActivity's views, and the clicks of btnHideDeail, btnShowBidDetailInfo and
 * btnLeft to onViewClicked(View). unbind() clears them again, once.
 */
public class BidsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. It is the flag that makes a second unbind throw.
   */
  private BidsDetailActivity target;

  private View btnShowBidDetailInfoView;

  /**
   * btnHideDeail and btnLeft have no field in the activity, so these references are the only way
   * unbind can reach them.
   */
  private View btnHideDeailView;

  private View btnLeftView;

  @UiThread
  public BidsDetailActivity_ViewBinding(BidsDetailActivity target) {
    // Binds against the whole window's decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BidsDetailActivity_ViewBinding(final BidsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", CustomAppBarLayout.class);
    target.rvAnswers = Utils.findRequiredViewAsType(source, R.id.rvAnswers, "field 'rvAnswers'", RecyclerView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.lDetaildBid = Utils.findRequiredViewAsType(source, R.id.lDetaildBid, "field 'lDetaildBid'", RelativeLayout.class);
    // The description names both the field and the method, so a failure message says which binding
    // broke.
    view = Utils.findRequiredView(source, R.id.btnShowBidDetailInfo, "field 'btnShowBidDetailInfo' and method 'onViewClicked'");
    target.btnShowBidDetailInfo = Utils.castView(view, R.id.btnShowBidDetailInfo, "field 'btnShowBidDetailInfo'", RelativeLayout.class);
    btnShowBidDetailInfoView = view;
    // Debouncing drops repeated taps until its posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so a single handler can branch on its id for all three
        // buttons.
        target.onViewClicked(p0);
      }
    });
    target.tvAnswerCount = Utils.findRequiredViewAsType(source, R.id.tvAnswerCount, "field 'tvAnswerCount'", TextView.class);
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.tvDateBid = Utils.findRequiredViewAsType(source, R.id.tvDateBid, "field 'tvDateBid'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    // Only a listener is attached here. No activity field receives this view.
    view = Utils.findRequiredView(source, R.id.btnHideDeail, "method 'onViewClicked'");
    btnHideDeailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnLeft also goes to onViewClicked. The handler must handle its id as well, or the tap does
    // nothing.
    view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
    btnLeftView = view;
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
    BidsDetailActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the state shows unbound even if a later step fails.
    this.target = null;

    // Only the views bound to fields are nulled. The two listener-only views have no field to
    // clear.
    target.toolbar = null;
    target.toolbarLayout = null;
    target.mAppBarLayout = null;
    target.rvAnswers = null;
    target.rvServices = null;
    target.lDetaildBid = null;
    target.btnShowBidDetailInfo = null;
    target.tvAnswerCount = null;
    target.tvTotalCount = null;
    target.tvDateBid = null;
    target.imgStatus = null;
    target.tvAuto = null;
    target.tvDate = null;

    // Removing the listeners drops their captured reference to the activity.
    btnShowBidDetailInfoView.setOnClickListener(null);
    btnShowBidDetailInfoView = null;
    btnHideDeailView.setOnClickListener(null);
    btnHideDeailView = null;
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
  }
}
