/*
 * Holds the app's custom message permission name as a compile-time string constant.
 */
package org.belmetor.auto;

public final class Manifest {
	public static final class permission {
        public static final String C2D_MESSAGE = "org.belmetor.auto.permission.C2D_MESSAGE";
    }
}
