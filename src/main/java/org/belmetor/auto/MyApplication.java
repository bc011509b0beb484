/*
 * Sets up process-wide state and holds it in static fields. onCreate stores the application
 * context, initialises Realm and sets Calligraphy's default font attribute, so it must run before
 * any code that calls getContext, opens Realm or inflates custom fonts. Before onCreate,
 * getContext returns null.
 */
package org.belmetor.auto;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import io.realm.Realm;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MyApplication extends Application {

    private static Context context;
    /**
     * The user's last known location, set by the map screen. Null until one is known.
     */
    private static Location mLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Realm.init must come before any Realm instance is opened anywhere in the app.
        Realm.init(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    public static Context getContext() {
        return context;
    }

    public static Location getmLocation() {
        return mLocation;
    }

    public static void setmLocation(Location location) {
        mLocation = location;
    }
}
