/*
 * Checks the two permission-gated screens. The photo screen asks for camera, write storage and
 * read storage together. It opens the camera only when all three are granted, or at once when they
 * already were. The store screen asks for CALL_PHONE and dials the "phone" extra only after a
 * grant. A denial must show the matching toast and start nothing.
 */
package com.ixderio.haifu.haifu.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.ixderio.haifu.haifu.application.menumy.personinfo.PersonInfoActivity;
import com.ixderio.haifu.haifu.application.store.addandupdate.StoreDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivitiesTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Order matters, because assertArrayEquals compares the requested array element by element.
     */
    private static final String[] PHOTO = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void personInfoTakesPhotoOnlyWithAllThreePermissions() {
        PersonInfoActivity activity = Robolectric.setupActivity(PersonInfoActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PHOTO, request.requestedPermissions);
        // Drops anything started during setup, so the next checks see only starts caused by the
        // permission answers.
        shadowOf(activity).clearNextStartedActivities();

        // One denial among the three is enough to refuse the camera.
        activity.onRequestPermissionsResult(request.requestCode, PHOTO, new int[]{GRANTED, DENIED, GRANTED});
        assertEquals("需要相机和存储权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, PHOTO, new int[]{GRANTED, GRANTED, GRANTED});
        // A full grant on the same request then opens the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivity().getAction());

        // With the permissions granted beforehand, a new screen must skip the request and open the
        // camera at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHOTO);
        PersonInfoActivity held = Robolectric.setupActivity(PersonInfoActivity.class);
        // Null means no permission request was made.
        assertNull(shadowOf(held).getLastRequestedPermission());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(held).getNextStartedActivity().getAction());
    }

    @Test
    public void storeDetailCallsOnlyWithCallPermission() {
        // The number the screen must dial.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailActivity.class).putExtra("phone", "4001234567");
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        shadowOf(activity).clearNextStartedActivities();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{DENIED});
        assertEquals("需要拨打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{GRANTED});
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The extra follows "tel:" unchanged.
        assertEquals("tel:4001234567", call.getDataString());
    }
}
