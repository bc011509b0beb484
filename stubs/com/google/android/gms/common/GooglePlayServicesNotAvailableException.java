// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException:
// Google Play services is absent here.
package com.google.android.gms.common;

/**
 * Google Play services is missing and cannot be installed.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {
}
