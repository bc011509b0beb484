/*
 * Binds the title and description text views of a promotion row to AkciiAdapter.ViewHolder and
 * clears them on unbind.
 */
package org.belmetor.auto.presentation.features.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Fills each ViewHolder field from the row view by id.
 */
public class AkciiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AkciiAdapter.ViewHolder target;

  @UiThread
  public AkciiAdapter$ViewHolder_ViewBinding(AkciiAdapter.ViewHolder target, View source) {
    // Kept for unbind, which nulls it so that a second call throws IllegalStateException.
    this.target = target;

    // Throws at bind time if the id is absent from the row or is not a TextView, naming the field
    // in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AkciiAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDescription = null;
  }
}
