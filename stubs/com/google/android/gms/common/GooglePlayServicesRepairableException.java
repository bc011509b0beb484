// Stand-in for Google Play services' com.google.android.gms.common.GooglePlayServicesRepairableException:
// Google Play services is absent here.
package com.google.android.gms.common;

/**
 * Google Play services is missing or outdated, and the user can fix that.
 */
public class GooglePlayServicesRepairableException extends Exception {
}
