/*
 * Binds FeedbacksFragment's rvList field to the matching view in the given root, which must
 * contain it, and nulls the field again on unbind.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class FeedbacksFragment_ViewBinding implements Unbinder {
  private FeedbacksFragment target;

  @UiThread
  public FeedbacksFragment_ViewBinding(FeedbacksFragment target, View source) {
    this.target = target;

    // The field name is passed so that a missing view produces a message naming that field.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbacksFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
