/*
 * Runs MapServicesFragment.setEnableMapLocation only after fine location permission is granted.
 * setEnableMapLocationWithPermissionCheck calls it at once if the permission is already held, and
 * otherwise has the fragment request it with code 0. The fragment must forward its
 * onRequestPermissionsResult here, and the method then runs only when every result is granted.
 */
package org.belmetor.auto.presentation.features.map;

import permissions.dispatcher.PermissionUtils;

final class MapServicesFragmentPermissionsDispatcher {
  private static final int REQUEST_SETENABLEMAPLOCATION = 0;

  private static final String[] PERMISSION_SETENABLEMAPLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION"};

  private MapServicesFragmentPermissionsDispatcher() {
  }

  static void setEnableMapLocationWithPermissionCheck(MapServicesFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SETENABLEMAPLOCATION)) {
      target.setEnableMapLocation();
    } else {
      target.requestPermissions(PERMISSION_SETENABLEMAPLOCATION, REQUEST_SETENABLEMAPLOCATION);
    }
  }

  static void onRequestPermissionsResult(MapServicesFragment target, int requestCode,
      int[] grantResults) {
    // Other request codes are ignored, and a denial does nothing further.
    switch (requestCode) {
      case REQUEST_SETENABLEMAPLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.setEnableMapLocation();
      }
      break;
      default:
      break;
    }
  }
}
