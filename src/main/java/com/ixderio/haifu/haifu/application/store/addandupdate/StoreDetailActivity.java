/*
 * Asks for the phone-call permission as the screen is created and forwards the answer to
 * StoreDetailActivityPermissionsDispatcher. On a grant, requestPermission dials the "phone" extra
 * directly; on a denial, doFailSomething shows a centered toast.
 */
package com.ixderio.haifu.haifu.application.store.addandupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixderio.haifu.haifu.base.component.utils.ConstraintUtils;
import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

/**
 * Calls the store's number, given under "phone", once the call permission is granted.
 */
public class StoreDetailActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StoreDetailActivityPermissionsDispatcher.requestPermissionWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoreDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestPermission() {
        // ACTION_CALL places the call without a dialer step, which is why CALL_PHONE is needed;
        // phone "4001234567" becomes "tel:4001234567".
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getIntent().getStringExtra("phone"))));
    }

    void doFailSomething() {
        ConstraintUtils.showMessageCenter(this, "需要拨打电话权限");
    }
}
