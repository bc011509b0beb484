/*
 * Binds the twelve view fields of CarwashDetailActivity to their layout ids through ButterKnife's
 * lookup helpers and lets unbind release them. The constructors fill the fields in one pass, all
 * from the same root view. unbind clears the stored target first, so a second call fails instead
 * of quietly running again, and then sets every bound field back to null.
 */
package org.belmetor.auto.presentation.features.detail.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.presentation.widgets.CustomAppBarLayout;
import org.belmetor.auto.presentation.widgets.CustomToolbar;
import org.belmetor.auto.presentation.widgets.MagicViewPager;

public class CarwashDetailActivity_ViewBinding implements Unbinder {
  private CarwashDetailActivity target;

  @UiThread
  public CarwashDetailActivity_ViewBinding(CarwashDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarwashDetailActivity_ViewBinding(CarwashDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that uses the description string to name the field when the
    // id is missing or the view is of another type. Any missing view therefore stops the binding
    // here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", CustomAppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", MagicViewPager.class);
    target.tvTitleItem = Utils.findRequiredViewAsType(source, R.id.TvTitleItem, "field 'tvTitleItem'", TextView.class);
    target.ratingBarBad = Utils.findRequiredViewAsType(source, R.id.ratingBarBad, "field 'ratingBarBad'", RatingBar.class);
    target.ratingBarGood = Utils.findRequiredViewAsType(source, R.id.ratingBarGood, "field 'ratingBarGood'", RatingBar.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
    target.imgAkcii = Utils.findRequiredViewAsType(source, R.id.imgAkcii, "field 'imgAkcii'", ImageView.class);
    target.tvCountPhoto = Utils.findRequiredViewAsType(source, R.id.tvCountPhoto, "field 'tvCountPhoto'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarwashDetailActivity target = this.target;
    // The target field doubles as the bound/unbound flag: it is cleared before the views, so a
    // repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references stops the activity from holding its views after unbinding.
    target.toolbar = null;
    target.toolbarLayout = null;
    target.mAppBarLayout = null;
    target.viewPager = null;
    target.tabs = null;
    target.vpContent = null;
    target.tvTitleItem = null;
    target.ratingBarBad = null;
    target.ratingBarGood = null;
    target.tvAdress = null;
    target.imgAkcii = null;
    target.tvCountPhoto = null;
  }
}
