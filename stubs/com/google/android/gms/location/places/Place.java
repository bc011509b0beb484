// Stand-in for Google Places' com.google.android.gms.location.places.Place: Google Play services
// and its place picker are absent here.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen in the place picker.
 */
public class Place {

    private final LatLng latLng;

    public Place(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Always null: the picker here gives no address.
     */
    public CharSequence getAddress() {
        return null;
    }
}
