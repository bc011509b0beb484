// Stand-in for Google Maps' com.google.android.gms.maps.OnMapReadyCallback: Google Play services,
// which draws the map, is absent here.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
