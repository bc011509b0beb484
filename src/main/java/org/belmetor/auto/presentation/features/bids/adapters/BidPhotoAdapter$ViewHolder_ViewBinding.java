/*
 * Looks up the container, remove icon and photo image of a BidPhotoAdapter cell by id and assigns
 * them to its holder, and unbind nulls them again. A missing id, or a view of another type, makes
 * the lookup fail at once.
 */
package org.belmetor.auto.presentation.features.bids.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.belmetor.auto.R;
import org.belmetor.auto.utils.SquareLayout;

public class BidPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BidPhotoAdapter.ViewHolder target;

  @UiThread
  public BidPhotoAdapter$ViewHolder_ViewBinding(BidPhotoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.lContainer = Utils.findRequiredViewAsType(source, R.id.lContainer, "field 'lContainer'", SquareLayout.class);
    target.imgRemove = Utils.findRequiredViewAsType(source, R.id.imgRemove, "field 'imgRemove'", ImageView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BidPhotoAdapter.ViewHolder target = this.target;
    // Throws on a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lContainer = null;
    target.imgRemove = null;
    target.imgPhoto = null;
  }
}
