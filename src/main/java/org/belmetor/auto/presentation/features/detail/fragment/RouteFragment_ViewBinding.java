/*
 * Finds the routeMap view as a MapView and stores it in RouteFragment.mMapView; unbind nulls it
 * and throws if it has already run once.
 */
package org.belmetor.auto.presentation.features.detail.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import org.belmetor.auto.R;

/**
 * Binds RouteFragment's map view.
 */
public class RouteFragment_ViewBinding implements Unbinder {
  private RouteFragment target;

  @UiThread
  public RouteFragment_ViewBinding(RouteFragment target, View source) {
    // RouteFragment calls unbind from onDestroyView after mMapView.onDestroy, so the field is
    // still set during that call.
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.routeMap, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
