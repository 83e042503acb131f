/*
 * Asks for the camera and both storage permissions as the screen is created and hands the answer
 * to PersonInfoActivityPermissionsDispatcher. When every one is granted, requestPermission opens
 * the camera; otherwise permissionFailed shows a centered toast. When the permissions were granted
 * earlier, the camera opens without any request.
 */
package com.ixderio.haifu.haifu.application.menumy.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixderio.haifu.haifu.base.component.utils.ConstraintUtils;
import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

/**
 * Takes the user's photo once the camera and storage permissions are granted.
 */
public class PersonInfoActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PersonInfoActivityPermissionsDispatcher.requestPermissionWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, the answer to the request is never acted on.
        PersonInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestPermission() {
        startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    void permissionFailed() {
        ConstraintUtils.showMessageCenter(this, "需要相机和存储权限");
    }
}
