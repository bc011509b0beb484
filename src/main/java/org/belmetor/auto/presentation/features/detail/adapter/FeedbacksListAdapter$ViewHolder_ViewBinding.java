/*
 * Connects the views of one feedback row to the fields of FeedbacksListAdapter.ViewHolder, and
 * clears them again. The constructor looks up each view by id in the row and casts it to the
 * expected type. unbind nulls the same fields and drops the target.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class FeedbacksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private FeedbacksListAdapter.ViewHolder target;

  @UiThread
  public FeedbacksListAdapter$ViewHolder_ViewBinding(FeedbacksListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view is not of the given type. The quoted
    // field name goes into that error message.
    target.ratingBarGood = Utils.findRequiredViewAsType(source, R.id.ratingBarGood, "field 'ratingBarGood'", AppCompatRatingBar.class);
    target.ratingBarBad = Utils.findRequiredViewAsType(source, R.id.ratingBarBad, "field 'ratingBarBad'", AppCompatRatingBar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tvFeedback, "field 'tvFeedback'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvCarName, "field 'tvCarName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbacksListAdapter.ViewHolder target = this.target;
    // A second call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBarGood = null;
    target.ratingBarBad = null;
    target.tvUserName = null;
    target.tvDate = null;
    target.tvFeedback = null;
    target.tvCarName = null;
  }
}
