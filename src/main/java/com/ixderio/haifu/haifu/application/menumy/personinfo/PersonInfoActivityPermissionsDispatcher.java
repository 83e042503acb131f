/*
 * Routes a request for the camera and external storage read and write permissions on
 * PersonInfoActivity. When all of them are already held, it calls requestPermission at once;
 * otherwise it asks the system with request code 7. The reply is later turned into
 * requestPermission or permissionFailed, but only if the activity passes its
 * onRequestPermissionsResult arguments to this class.
 */
package com.ixderio.haifu.haifu.application.menumy.personinfo;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class PersonInfoActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final int REQUEST_REQUESTPERMISSION = 7;

  private PersonInfoActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithCheck(PersonInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(PersonInfoActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        // When the app targets below API 23, the live permission state decides instead of
        // grantResults, and any missing permission ends in permissionFailed.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
          target.permissionFailed();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
          target.permissionFailed();
        }
        break;
      default:
        break;
    }
  }
}
