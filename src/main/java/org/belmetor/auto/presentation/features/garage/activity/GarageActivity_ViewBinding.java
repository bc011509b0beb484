/*
 * Binds GarageActivity's toolbar, title, car list and add button from a root view. The
 * one-argument constructor searches the window's decor view, so it finds the ids only after
 * setContentView has set the layout.
 */
package org.belmetor.auto.presentation.features.garage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds GarageActivity's views and the add button's click to onViewClicked. unbind() detaches
 * them again, once.
 */
public class GarageActivity_ViewBinding implements Unbinder {
  private GarageActivity target;

  private View btnAddCarView;

  @UiThread
  public GarageActivity_ViewBinding(GarageActivity target) {
    // The decor view contains the content layout, so lookups by id reach every view that
    // setContentView added.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GarageActivity_ViewBinding(final GarageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCars = Utils.findRequiredViewAsType(source, R.id.rvCars, "field 'rvCars'", RecyclerView.class);
    // The button's view is stored only for unbind(); the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btnAddCar, "method 'onViewClicked'");
    btnAddCarView = view;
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
    GarageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above rejects any later call.
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.rvCars = null;

    btnAddCarView.setOnClickListener(null);
    btnAddCarView = null;
  }
}
