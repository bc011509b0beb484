/*
 * Connects the order detail screen's layout to its activity: the constructor finds each view by id
 * under a root view, casts it and stores it in a field of the activity, and gives five of those
 * views click listeners that call activity methods. The lookups and listeners stay in place until
 * unbind, which nulls every field it set and removes every listener. unbind may run only once per
 * binding.
 */
package org.belmetor.auto.presentation.features.orders.activity;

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

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; unbind sets it to null, and a second unbind
   * call sees that and throws.
   */
  private OrderDetailActivity target;

  /**
   * This field and the four after it hold the clickable views only so that unbind can remove their
   * listeners.
   */
  private View tvNameView;

  private View btnOrderView;

  private View btnFeedbackView;

  private View btnCancelView;

  private View btnCancel2View;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set;
   * otherwise the required lookups below fail.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", CustomAppBarLayout.class);
    target.tvTimeOrder = Utils.findRequiredViewAsType(source, R.id.tvTimeOrder, "field 'tvTimeOrder'", TextView.class);
    target.tvDateOrder = Utils.findRequiredViewAsType(source, R.id.tvDateOrder, "field 'tvDateOrder'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvDescOrder = Utils.findRequiredViewAsType(source, R.id.tvDescOrder, "field 'tvDescOrder'", TextView.class);
    target.swipeContentView = Utils.findRequiredViewAsType(source, R.id.swipe_content_view, "field 'swipeContentView'", LinearLayout.class);
    target.lContainerEvents = Utils.findRequiredViewAsType(source, R.id.lContainerEvents, "field 'lContainerEvents'", RelativeLayout.class);
    target.progress_wheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progress_wheel'", ProgressWheel.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    // tvName is both a field and a click target, so the view is found once, cast for the field,
    // and kept raw for unbind.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener drops a click that comes before the main thread re-enables clicks,
    // so a quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tvWorkTime, "field 'tvWorkTime'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvAuto = Utils.findRequiredViewAsType(source, R.id.tvAuto, "field 'tvAuto'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.lCancel = Utils.findRequiredViewAsType(source, R.id.lCancel, "field 'lCancel'", LinearLayout.class);
    target.lOrder = Utils.findRequiredViewAsType(source, R.id.lOrder, "field 'lOrder'", LinearLayout.class);
    target.lFeedback = Utils.findRequiredViewAsType(source, R.id.lFeedback, "field 'lFeedback'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.rGTime = Utils.findRequiredViewAsType(source, R.id.rGTime, "field 'rGTime'", RadioGroup.class);
    target.lTime = Utils.findRequiredViewAsType(source, R.id.lTime, "field 'lTime'", LinearLayout.class);
    // btnOrder has no field in the activity; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btnOrder, "method 'onBtnOrderClicked'");
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnFeedback, "method 'onBtnFeedbackClicked'");
    btnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnFeedbackClicked();
      }
    });
    // btnCancel and btnCancel2 both call onLContainerEventsClicked, so the two buttons act the
    // same.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onLContainerEventsClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLContainerEventsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel2, "method 'onLContainerEventsClicked'");
    btnCancel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLContainerEventsClicked();
      }
    });
  }

  /**
   * Clearing target before anything else means a repeated call throws instead of running twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.toolbar = null;
    target.toolbarLayout = null;
    target.mAppBarLayout = null;
    target.tvTimeOrder = null;
    target.tvDateOrder = null;
    target.imgStatus = null;
    target.tvDescOrder = null;
    target.swipeContentView = null;
    target.lContainerEvents = null;
    target.progress_wheel = null;
    target.tvType = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvWorkTime = null;
    target.rvServices = null;
    target.tvAuto = null;
    target.tvPrice = null;
    target.lCancel = null;
    target.lOrder = null;
    target.lFeedback = null;
    target.tvTime = null;
    target.rGTime = null;
    target.lTime = null;

    // Each listener captures the activity, so removing them stops the views from holding it after
    // the bindings are cleared.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCancel2View.setOnClickListener(null);
    btnCancel2View = null;
  }
}
