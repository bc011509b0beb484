// Stand-in for Google Places' com.google.android.gms.location.places.ui.PlacePicker: Google Play
// services and its picker screen are absent here. The picker is asked for with an intent; any
// activity (or a test) answering ACTION_PICK_PLACE returns the point in the result intent as
// EXTRA_LAT_LNG (a LatLng).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {

    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_LAT_LNG = "com.google.android.gms.location.places.ui.LAT_LNG";

    private PlacePicker() {
    }

    public static class IntentBuilder {

        public IntentBuilder() {
        }

        /**
         * The intent to start for a result. The exceptions are those of the real API (Play
         * services missing or outdated); this stand-in throws neither.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }

    /**
     * The place carried in the picker's result intent, or null if it carries no point.
     */
    public static Place getPlace(Intent data, Context context) {
        if (data == null) {
            return null;
        }
        LatLng latLng = data.getParcelableExtra(EXTRA_LAT_LNG);
        if (latLng == null) {
            return null;
        }
        return new Place(latLng);
    }
}
