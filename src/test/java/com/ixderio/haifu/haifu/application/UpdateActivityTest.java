/*
 * Checks the install popup of the update screen, given the path of a downloaded package in
 * "downloadFileUriPath". The screen shows a popup with its prompt texts. OK starts the package
 * installer on a FileProvider content URI with read access granted, then finishes the screen.
 * Cancel closes the popup and the screen without starting anything.
 */
package com.ixderio.haifu.haifu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.application.update.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * Builds the screen with the package path and gives it window focus; both tests then expect
     * the popup to be showing.
     */
    private UpdateActivity openPopup() {
        // The file itself is never created; only its path is passed in.
        File apk = new File(Environment.getExternalStorageDirectory(), "haifu.apk");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("downloadFileUriPath", apk.getAbsolutePath());
        ActivityController<UpdateActivity> controller = Robolectric.buildActivity(UpdateActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        return controller.get();
    }

    @Test
    public void installStartsThePackageInstaller() {
        UpdateActivity activity = openPopup();
        // The popup is the latest one the application created.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("已为您准备最新安装包", ((TextView) popup.getContentView().findViewById(R.id.tw_internet)).getText().toString());
        assertEquals("是否安装", ((TextView) popup.getContentView().findViewById(R.id.tw_update)).getText().toString());

        popup.getContentView().findViewById(R.id.bn_update_ok).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This MIME type is what makes the platform offer the package installer.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.huidadianzi.wwwM.fileprovider", install.getData().getAuthority());
        // The read grant lets the installer open the content URI, which it could not read
        // otherwise.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/haifu.apk"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelClosesThePopupAndTheScreen() {
        UpdateActivity activity = openPopup();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.bn_update_cancle).performClick();
        assertFalse(popup.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
