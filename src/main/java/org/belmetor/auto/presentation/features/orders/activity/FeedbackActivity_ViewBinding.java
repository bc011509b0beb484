/*
 * Binds FeedbackActivity's text field, rating bar, toolbar and title, and routes btnFeedback taps
 * to onViewClicked through a debouncing listener. The one-argument form looks up ids in the
 * window's decor view, so it needs the content layout already set.
 */
package org.belmetor.auto.presentation.features.orders.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds FeedbackActivity's views and the send button's click to onViewClicked. unbind() detaches
 * them again, once.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * The only view kept here rather than in the activity; unbind() needs it to remove the listener.
   */
  private View btnFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.eFeedback = Utils.findRequiredViewAsType(source, R.id.eFeedback, "field 'eFeedback'", EditText.class);
    // Throws if the view with this id is not an AppCompatRatingBar.
    target.raiting = Utils.findRequiredViewAsType(source, R.id.raiting, "field 'raiting'", AppCompatRatingBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnFeedback, "method 'onViewClicked'");
    btnFeedbackView = view;
    // The debouncing listener ignores taps that come in quick succession, so a double tap does not
    // call onViewClicked twice.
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eFeedback = null;
    target.raiting = null;
    target.toolbar = null;
    target.toolbarTitle = null;

    // Detaching the listener releases its captured reference to the activity.
    btnFeedbackView.setOnClickListener(null);
    btnFeedbackView = null;
  }
}
