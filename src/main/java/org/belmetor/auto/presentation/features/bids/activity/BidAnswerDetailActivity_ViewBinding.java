/*
 * Connects BidAnswerDetailActivity's annotated fields to the views in its layout and attaches the
 * click handlers, using ButterKnife's runtime helpers. The constructor must run after the
 * activity's layout is set, because every lookup is required. A missing id or a wrong view type
 * throws instead of leaving a field null. unbind undoes both the fields and the listeners, and
 * target doubles as the flag that it has already run.
 */
package org.belmetor.auto.presentation.features.bids.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.ProgressWheel;

/**
 * Binds BidAnswerDetailActivity's views; lOrder's click goes to onBtnOrderClicked and lFeedback's
 * to onViewClicked. unbind() clears them again, once.
 */
public class BidAnswerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, and a second unbind uses that to throw.
   */
  private BidAnswerDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners even after the
   * activity's fields are nulled.
   */
  private View lOrderView;

  private View lFeedbackView;

  @UiThread
  public BidAnswerDetailActivity_ViewBinding(BidAnswerDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BidAnswerDetailActivity_ViewBinding(final BidAnswerDetailActivity target, View source) {
    this.target = target;

    // One local is reused for each view that gets both a field and a listener.
    View view;
    // Throws IllegalStateException naming this field if R.id.toolbar is absent or is not a
    // CustomToolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.tvComent = Utils.findRequiredViewAsType(source, R.id.tvComent, "field 'tvComent'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvDateOrder = Utils.findRequiredViewAsType(source, R.id.tvDateOrder, "field 'tvDateOrder'", TextView.class);
    target.tvTimeOrder = Utils.findRequiredViewAsType(source, R.id.tvTimeOrder, "field 'tvTimeOrder'", TextView.class);
    target.tvDescOrder = Utils.findRequiredViewAsType(source, R.id.tvDescOrder, "field 'tvDescOrder'", TextView.class);
    target.lContainerEvents = Utils.findRequiredViewAsType(source, R.id.lContainerEvents, "field 'lContainerEvents'", RelativeLayout.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ProgressWheel.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", CustomAppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.swipeContentView = Utils.findRequiredViewAsType(source, R.id.swipe_content_view, "field 'swipeContentView'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tvWorkTime, "field 'tvWorkTime'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // Lookup and cast are separate steps because the raw view is also needed for the listener and
    // for unbind.
    view = Utils.findRequiredView(source, R.id.lOrder, "field 'lOrder' and method 'onBtnOrderClicked'");
    target.lOrder = Utils.castView(view, R.id.lOrder, "field 'lOrder'", LinearLayout.class);
    lOrderView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a double
    // tap calls onBtnOrderClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no view argument, since only lOrder leads here.
        target.onBtnOrderClicked();
      }
    });
    // lFeedback gets the same treatment as lOrder and has its own handler, onViewClicked.
    view = Utils.findRequiredView(source, R.id.lFeedback, "field 'lFeedback' and method 'onViewClicked'");
    target.lFeedback = Utils.castView(view, R.id.lFeedback, "field 'lFeedback'", LinearLayout.class);
    lFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // lCancel and lTime are bound as plain fields. No click handler is attached to them here.
    target.lCancel = Utils.findRequiredViewAsType(source, R.id.lCancel, "field 'lCancel'", LinearLayout.class);
    target.lTime = Utils.findRequiredViewAsType(source, R.id.lTime, "field 'lTime'", LinearLayout.class);
    // The radio group is only bound; its selection listener, if any, is set by the activity.
    target.rGTime = Utils.findRequiredViewAsType(source, R.id.rGTime, "field 'rGTime'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared before the views are.
    BidAnswerDetailActivity target = this.target;
    // Calling unbind twice fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after teardown.
    target.toolbar = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvAuto = null;
    target.tvComent = null;
    target.tvPrice = null;
    target.rvServices = null;
    target.tvDateOrder = null;
    target.tvTimeOrder = null;
    target.tvDescOrder = null;
    target.lContainerEvents = null;
    target.progress_wheel = null;
    target.mAppBarLayout = null;
    target.toolbarLayout = null;
    target.swipeContentView = null;
    target.tvType = null;
    target.imgStatus = null;
    target.tvWorkTime = null;
    target.tvTime = null;
    target.lOrder = null;
    target.lFeedback = null;
    target.lCancel = null;
    target.lTime = null;
    target.rGTime = null;

    // The anonymous listeners capture target, so they are detached to drop that reference from the
    // views.
    lOrderView.setOnClickListener(null);
    lOrderView = null;
    lFeedbackView.setOnClickListener(null);
    lFeedbackView = null;
  }
}
