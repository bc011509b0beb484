/*
 * Links MainDrawerActivity's annotated fields and its drawer click handler to the views of its
 * window. The constructor looks up the toolbar, title and drawer, puts a click listener on each of
 * the eleven items that calls itemDrawerClick, and fills lItems in id order so that list index
 * equals item number. unbind reverses all of this, and it can run only once.
 */
package org.belmetor.auto.presentation.features.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class MainDrawerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses null as the "already cleared" signal.
   */
  private MainDrawerActivity target;

  /**
   * Each item view is kept so unbind can remove the listener it was given.
   */
  private View lItem0View;
  private View lItem1View;
  private View lItem2View;
  private View lItem3View;
  private View lItem4View;
  private View lItem5View;
  private View lItem6View;
  private View lItem7View;
  private View lItem8View;
  private View lItem9View;
  private View lItem10View;

  @UiThread
  public MainDrawerActivity_ViewBinding(MainDrawerActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainDrawerActivity_ViewBinding(final MainDrawerActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error that includes the quoted description when the id is
    // missing or the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.lItem0, "method 'itemDrawerClick'");
    lItem0View = view;
    // ButterKnife's debouncing listener disables all such listeners on a click and re-enables them
    // through a post to the main thread, so a second tap in the same frame on any item is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem1, "method 'itemDrawerClick'");
    lItem1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem2, "method 'itemDrawerClick'");
    lItem2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem3, "method 'itemDrawerClick'");
    lItem3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem4, "method 'itemDrawerClick'");
    lItem4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem5, "method 'itemDrawerClick'");
    lItem5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem6, "method 'itemDrawerClick'");
    lItem6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem7, "method 'itemDrawerClick'");
    lItem7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem8, "method 'itemDrawerClick'");
    lItem8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem9, "method 'itemDrawerClick'");
    lItem9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lItem10, "method 'itemDrawerClick'");
    lItem10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemDrawerClick(p0);
      }
    });
    // Built from the same eleven views that got listeners, in id order lItem0 to lItem10.
    // MainDrawerActivity relies on this order when it uses a parsed tag as the index.
    target.lItems = Utils.listOf(
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem0, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem1, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem2, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem3, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem4, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem5, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem6, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem7, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem8, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem9, "field 'lItems'", LinearLayout.class), 
        Utils.<LinearLayout>findRequiredViewAsType(source, R.id.lItem10, "field 'lItems'", LinearLayout.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDrawerActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so it no longer references the views after unbinding.
    target.toolbar = null;
    target.tvToolbarTitle = null;
    target.drawerLayout = null;
    target.lItems = null;

    // Removes each listener, because each one captures target.
    lItem0View.setOnClickListener(null);
    lItem0View = null;
    lItem1View.setOnClickListener(null);
    lItem1View = null;
    lItem2View.setOnClickListener(null);
    lItem2View = null;
    lItem3View.setOnClickListener(null);
    lItem3View = null;
    lItem4View.setOnClickListener(null);
    lItem4View = null;
    lItem5View.setOnClickListener(null);
    lItem5View = null;
    lItem6View.setOnClickListener(null);
    lItem6View = null;
    lItem7View.setOnClickListener(null);
    lItem7View = null;
    lItem8View.setOnClickListener(null);
    lItem8View = null;
    lItem9View.setOnClickListener(null);
    lItem9View = null;
    lItem10View.setOnClickListener(null);
    lItem10View = null;
  }
}
