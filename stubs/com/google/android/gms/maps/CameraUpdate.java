// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: Google Play services, which
// draws the map, is absent here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move, made by CameraUpdateFactory and applied by GoogleMap.moveCamera.
 */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
