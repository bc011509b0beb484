/*
 * Binds AcciiFragment's rvList field to the matching view in the given root, failing when the view
 * is absent, and clears the field again on unbind.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class AcciiFragment_ViewBinding implements Unbinder {
  private AcciiFragment target;

  @UiThread
  public AcciiFragment_ViewBinding(AcciiFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcciiFragment target = this.target;
    // A second unbind call throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
