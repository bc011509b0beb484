/*
 * Looks up MapServicesFragment's views by id in the given root view and stores them in the
 * fragment's fields; the recycler is found under R.id.recyclerView. imgMyLocation also gets a
 * DebouncingOnClickListener that forwards taps to onViewClicked. unbind clears the fields and that
 * listener, and throws on a second call.
 */
package org.belmetor.auto.presentation.features.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belmetor.auto.R;

public class MapServicesFragment_ViewBinding implements Unbinder {
  private MapServicesFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after nulling
   * that field.
   */
  private View imgMyLocationView;

  @UiThread
  public MapServicesFragment_ViewBinding(final MapServicesFragment target, View source) {
    this.target = target;

    target.btnQuickSearch = Utils.findRequiredViewAsType(source, R.id.btnQuickSearch, "field 'btnQuickSearch'", TextView.class);
    target.rvCarwash = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvCarwash'", RecyclerView.class);
    target.eQuickSearch = Utils.findRequiredViewAsType(source, R.id.eQuickSearch, "field 'eQuickSearch'", EditText.class);
    // Found with findRequiredView and then cast, so an error message names both the field and the
    // click method.
    View view = Utils.findRequiredView(source, R.id.imgMyLocation, "field 'imgMyLocation' and method 'onViewClicked'");
    target.imgMyLocation = Utils.castView(view, R.id.imgMyLocation, "field 'imgMyLocation'", ImageView.class);
    imgMyLocationView = view;
    // The debouncing listener stops quick repeated taps from each calling onViewClicked.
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
    MapServicesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnQuickSearch = null;
    target.rvCarwash = null;
    target.eQuickSearch = null;
    target.imgMyLocation = null;

    // Removing the listener drops the anonymous class, which holds a reference to the fragment.
    imgMyLocationView.setOnClickListener(null);
    imgMyLocationView = null;
  }
}
