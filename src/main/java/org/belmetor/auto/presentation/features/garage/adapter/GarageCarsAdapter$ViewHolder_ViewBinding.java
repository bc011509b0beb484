/*
 * Butter Knife binding for a garage car row: the constructor finds the name TextView and the main
 * LinearLayout in the row view and stores them on the holder, failing if either id is missing from
 * the row; unbind nulls both fields.
 */
package org.belmetor.auto.presentation.features.garage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class GarageCarsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GarageCarsAdapter.ViewHolder target;

  @UiThread
  public GarageCarsAdapter$ViewHolder_ViewBinding(GarageCarsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", TextView.class);
    target.lMain = Utils.findRequiredViewAsType(source, R.id.lMain, "field 'lMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GarageCarsAdapter.ViewHolder target = this.target;
    // Unbind may run only once, because the first call clears target and a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarName = null;
    target.lMain = null;
  }
}
