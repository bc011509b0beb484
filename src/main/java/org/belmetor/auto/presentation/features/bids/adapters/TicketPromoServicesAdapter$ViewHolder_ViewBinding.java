/*
 * Looks up the single tvTitile text view of a service line, stores it in the holder and clears
 * that field again on unbind.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

/**
 * Binds the service line of TicketPromoServicesAdapter.ViewHolder. A second unbind() throws.
 */
public class TicketPromoServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TicketPromoServicesAdapter.ViewHolder target;

  @UiThread
  public TicketPromoServicesAdapter$ViewHolder_ViewBinding(TicketPromoServicesAdapter.ViewHolder target,
      View source) {
    // Remembered for unbind; setting it to null there is what lets a repeated unbind be detected.
    this.target = target;

    // Fails when the row has no tvTitile view or that view is not a TextView, and names the field
    // in the message.
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tvTitile, "field 'tvTitile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketPromoServicesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitile = null;
  }
}
