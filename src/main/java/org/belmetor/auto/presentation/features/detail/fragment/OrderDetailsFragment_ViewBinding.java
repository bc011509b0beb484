/*
 * Connects OrderDetailsFragment to its layout. The constructor looks up six views and stores them
 * in the fragment's fields, then attaches click listeners that call lCarDetails, onViewClicked and
 * createOrder. The three clicked views are kept in fields so unbind can detach their listeners.
 * unbind runs once per binding and empties the fragment's fields and listeners, so the fragment
 * holds no views after onDestroyView.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
  private OrderDetailsFragment target;

  private View lCarDetailsView;

  private View lServicesView;

  private View btnCreateOrderView;

  @UiThread
  public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
    this.target = target;

    // The view variable is reused for each clicked view in turn; the fields below keep each one
    // for unbind.
    View view;
    // Each lookup fails with a message naming the field when the layout lacks the id.
    target.rGTime = Utils.findRequiredViewAsType(source, R.id.rGTime, "field 'rGTime'", RadioGroup.class);
    target.lContainerDays = Utils.findRequiredViewAsType(source, R.id.LContainerDays, "field 'lContainerDays'", LinearLayout.class);
    target.tvCarDetails = Utils.findRequiredViewAsType(source, R.id.tvCarDetails, "field 'tvCarDetails'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvPromoServices = Utils.findRequiredViewAsType(source, R.id.tvPromoServices, "field 'tvPromoServices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lCarDetails, "method 'lCarDetails'");
    lCarDetailsView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lCarDetails();
      }
    });
    view = Utils.findRequiredView(source, R.id.lServices, "method 'onViewClicked'");
    lServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateOrder, "method 'createOrder'");
    btnCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rGTime = null;
    target.lContainerDays = null;
    target.tvCarDetails = null;
    target.tvPrice = null;
    target.rvServices = null;
    target.tvPromoServices = null;

    // Detaching each listener stops clicks on a view that is still alive from reaching the
    // fragment after unbind.
    lCarDetailsView.setOnClickListener(null);
    lCarDetailsView = null;
    lServicesView.setOnClickListener(null);
    lServicesView = null;
    btnCreateOrderView.setOnClickListener(null);
    btnCreateOrderView = null;
  }
}
