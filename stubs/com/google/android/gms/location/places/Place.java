// Stand-in for Google Places' com.google.android.gms.location.places.Place: Google Play services
// and its place picker are absent here.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place chosen in the place picker.
 */
public class Place {

    private final LatLng latLng;
    private final CharSequence address;

    public Place(LatLng latLng, CharSequence address) {
        this.latLng = latLng;
        this.address = address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * May be null when the picker gave none.
     */
    public CharSequence getAddress() {
        return address;
    }
}
