// Stand-in for Google Maps' com.google.android.gms.maps.CameraUpdate: Google Play services, which
// draws the map, is absent here.
package com.google.android.gms.maps;

/**
 * A camera move, made by CameraUpdateFactory and passed to GoogleMap.moveCamera.
 */
public final class CameraUpdate {

    CameraUpdate() {
    }
}
