/*
 * Connects CreateBidActivity's view fields and click methods to the views of its layout, and
 * undoes that link in unbind. The constructor looks up each view by id and stores it in the
 * matching field of the activity. The lookups throw if a view is absent or of the wrong type. Four
 * clickable views are kept in private fields so unbind can remove their listeners. unbind may run
 * once; after it, the activity's fields are null and the clicks no longer reach the activity.
 */
package org.belmetor.auto.presentation.features.bids.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class CreateBidActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses null to detect a second call.
   */
  private CreateBidActivity target;

  /**
   * These four views have click listeners that call into the activity. They are kept here only so
   * unbind can remove those listeners.
   */
  private View btnCreateOrderView;
  private View lServicesView;
  private View btnSelectGeoView;
  private View lCarDetailsView;

  @UiThread
  public CreateBidActivity_ViewBinding(CreateBidActivity target) {
    // With only the activity given, its window's decor view is the root that all lookups search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateBidActivity_ViewBinding(final CreateBidActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used in the exception message when the view is absent or is not
    // the stated type.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lPhotos = Utils.findRequiredViewAsType(source, R.id.lPhotos, "field 'lPhotos'", LinearLayout.class);
    target.lData = Utils.findRequiredViewAsType(source, R.id.lData, "field 'lData'", LinearLayout.class);
    target.rGTime = Utils.findRequiredViewAsType(source, R.id.rGTime, "field 'rGTime'", RadioGroup.class);
    target.lContainerDays = Utils.findRequiredViewAsType(source, R.id.LContainerDays, "field 'lContainerDays'", LinearLayout.class);
    target.tvCarDetails = Utils.findRequiredViewAsType(source, R.id.tvCarDetails, "field 'tvCarDetails'", TextView.class);
    target.tvPromoServices = Utils.findRequiredViewAsType(source, R.id.tvPromoServices, "field 'tvPromoServices'", TextView.class);
    target.rvServices = Utils.findRequiredViewAsType(source, R.id.rvServices, "field 'rvServices'", RecyclerView.class);
    target.tvGeoDesc = Utils.findRequiredViewAsType(source, R.id.tvGeoDesc, "field 'tvGeoDesc'", TextView.class);
    target.spinnerDistance = Utils.findRequiredViewAsType(source, R.id.spinnerDistance, "field 'spinnerDistance'", AppCompatSpinner.class);
    target.spinnerPrice = Utils.findRequiredViewAsType(source, R.id.spinnerPrice, "field 'spinnerPrice'", AppCompatSpinner.class);
    target.tvTitleVin = Utils.findRequiredViewAsType(source, R.id.tvTitleVin, "field 'tvTitleVin'", TextView.class);
    target.eVnCode = Utils.findRequiredViewAsType(source, R.id.eVnCode, "field 'eVnCode'", EditText.class);
    target.tvTitleDetal = Utils.findRequiredViewAsType(source, R.id.tvTitleDetal, "field 'tvTitleDetal'", TextView.class);
    target.eDetal = Utils.findRequiredViewAsType(source, R.id.eDetal, "field 'eDetal'", EditText.class);
    target.tvTitleComment = Utils.findRequiredViewAsType(source, R.id.tvTitleComment, "field 'tvTitleComment'", TextView.class);
    target.eComment = Utils.findRequiredViewAsType(source, R.id.eComment, "field 'eComment'", EditText.class);
    target.lPrice = Utils.findRequiredViewAsType(source, R.id.lPrice, "field 'lPrice'", LinearLayout.class);
    // btnCreateOrder is both a field and a click target. It is found as a plain View first, so the
    // listener can be attached, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder' and method 'btnCreateOrder'");
    target.btnCreateOrder = Utils.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'", TextView.class);
    btnCreateOrderView = view;
    // The debouncing listener drops a click that comes before an earlier click has been handled,
    // so one double tap calls btnCreateOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCreateOrder();
      }
    });
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tvServiceTitle, "field 'tvServiceTitle'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rvPhotos, "field 'rvPhotos'", RecyclerView.class);
    // lServices, btnSelectGeo and lCarDetails have click handlers but no matching field on the
    // activity. Only this class keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.lServices, "method 'onViewClicked'");
    lServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSelectGeo, "method 'onViewGeoClicked'");
    btnSelectGeoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewGeoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lCarDetails, "method 'lCarDetails'");
    lCarDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lCarDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateBidActivity target = this.target;
    // A second unbind call fails here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.lPhotos = null;
    target.lData = null;
    target.rGTime = null;
    target.lContainerDays = null;
    target.tvCarDetails = null;
    target.tvPromoServices = null;
    target.rvServices = null;
    target.tvGeoDesc = null;
    target.spinnerDistance = null;
    target.spinnerPrice = null;
    target.tvTitleVin = null;
    target.eVnCode = null;
    target.tvTitleDetal = null;
    target.eDetal = null;
    target.tvTitleComment = null;
    target.eComment = null;
    target.lPrice = null;
    target.btnCreateOrder = null;
    target.tvPhoto = null;
    target.tvServiceTitle = null;
    target.rvPhotos = null;

    // Each listener holds the activity through the captured target. Removing the listeners stops
    // the views from keeping the activity reachable after unbind.
    btnCreateOrderView.setOnClickListener(null);
    btnCreateOrderView = null;
    lServicesView.setOnClickListener(null);
    lServicesView = null;
    btnSelectGeoView.setOnClickListener(null);
    btnSelectGeoView = null;
    lCarDetailsView.setOnClickListener(null);
    lCarDetailsView = null;
  }
}
