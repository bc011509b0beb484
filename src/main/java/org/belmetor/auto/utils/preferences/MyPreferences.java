package org.belmetor.auto.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session token is the "name=value" part of the server's Set-Cookie header. An empty string
 * means no user is logged in.
 */
public class MyPreferences {

    private static final String PREFERENCES_NAME = "my_preferences";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getToken(Context context) {
        return getPreferences(context).getString(KEY_TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        getPreferences(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
