/*
 * Fills the view fields of a CarwashListAdapter.ViewHolder by looking up each id in the given root
 * view and casting the result to the field's type, then clears those fields again in unbind. The
 * constructor does every lookup at once. Utils.findRequiredViewAsType throws if an id is missing
 * or the view has another type, and the quoted field name appears in the message. unbind may run
 * only once per instance, because it nulls the stored target and throws IllegalStateException on a
 * second call.
 */
package org.belmetor.auto.presentation.features.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class CarwashListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  private CarwashListAdapter.ViewHolder target;

  @UiThread
  public CarwashListAdapter$ViewHolder_ViewBinding(CarwashListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgCarwash = Utils.findRequiredViewAsType(source, R.id.imgCarwash, "field 'imgCarwash'", ImageView.class);
    target.lAkcii = Utils.findRequiredViewAsType(source, R.id.lAkcii, "field 'lAkcii'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvCountPhoto = Utils.findRequiredViewAsType(source, R.id.tvCountPhoto, "field 'tvCountPhoto'", TextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tvAdress, "field 'tvAdress'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.ratingBarBad = Utils.findRequiredViewAsType(source, R.id.ratingBarBad, "field 'ratingBarBad'", AppCompatRatingBar.class);
    target.ratingBarGood = Utils.findRequiredViewAsType(source, R.id.ratingBarGood, "field 'ratingBarGood'", AppCompatRatingBar.class);
    target.lMainContainer = Utils.findRequiredViewAsType(source, R.id.lMainContainer, "field 'lMainContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarwashListAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the holder's references to the views so they are no longer reachable through it.
    target.imgCarwash = null;
    target.lAkcii = null;
    target.tvName = null;
    target.tvCountPhoto = null;
    target.tvAdress = null;
    target.tvTime = null;
    target.tvDistance = null;
    target.ratingBarBad = null;
    target.ratingBarGood = null;
    target.lMainContainer = null;
  }
}
