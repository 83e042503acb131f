/*
 * Routes a request for the phone call permission on StoreDetailActivity. If it is already granted,
 * requestPermission runs directly; otherwise the system is asked with request code 8.
 * onRequestPermissionsResult, which the activity must forward here, then calls requestPermission
 * or doFailSomething.
 */
package com.ixderio.haifu.haifu.application.store.addandupdate;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class StoreDetailActivityPermissionsDispatcher {
  private static final String[] PERMISSION_REQUESTPERMISSION = new String[] {"android.permission.CALL_PHONE"};

  private static final int REQUEST_REQUESTPERMISSION = 8;

  private StoreDetailActivityPermissionsDispatcher() {
  }

  static void requestPermissionWithCheck(StoreDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
      target.requestPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTPERMISSION, REQUEST_REQUESTPERMISSION);
    }
  }

  static void onRequestPermissionsResult(StoreDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTPERMISSION:
        // When the app targets below SDK 23, the actual permission check is used instead of
        // grantResults, and a denial ends in doFailSomething.
        if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTPERMISSION)) {
          target.doFailSomething();
          return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.requestPermission();
        } else {
          target.doFailSomething();
        }
        break;
      default:
        break;
    }
  }
}
