/*
 * Drives the QR code screen, which must show the "qrcodeName" extra and a QR bitmap. The download
 * button opens a dialog. Its cancel button saves nothing, while its save button writes a JPEG
 * under QRCode in external storage, shows a toast and asks the media scanner to index the file.
 * The toolbar's navigation button finishes the screen.
 */
package com.ixderio.haifu.haifu.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.application.qrcode.detailqrcode.DownQRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownQRCodeActivityTest {

    @Test
    public void qrCodeIsShownAndSavedToGallery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownQRCodeActivity.class)
                .putExtra("qrcodeName", "Shop1").putExtra("downUrl", "https://example.com/pay?id=1");
        DownQRCodeActivity activity = Robolectric.buildActivity(DownQRCodeActivity.class, intent).setup().visible().get();
        assertEquals("Shop1", ((TextView) activity.findViewById(R.id.tw_qrcode_name)).getText().toString());
        // A non-null bitmap shows that the QR image was drawn into the view.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iw_qrcode_image)).getDrawable()).getBitmap());

        activity.findViewById(R.id.lt_download_qrcode).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tw_cancel).performClick();
        assertFalse(dialog.isShowing());
        // list() returns null when the folder does not exist, so cancel must not even create it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QRCode").list() == null);

        activity.findViewById(R.id.lt_download_qrcode).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.tw_camera).performClick();
        assertFalse(dialog.isShowing());
        String[] saved = new File(Environment.getExternalStorageDirectory(), "QRCode").list();
        // The file name is the label, one or more digits, then .jpg.
        assertTrue(saved[0].matches("Shop1\\d+\\.jpg"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan request must be the last broadcast sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The file URI goes through the app's FileProvider authority rather than a plain file
        // path.
        assertEquals("com.huidadianzi.wwwM.fileprovider", scan.getData().getAuthority());
        assertTrue(scan.getData().getPath().endsWith("/QRCode/" + saved[0]));

        Toolbar toolbar = activity.findViewById(R.id.toolbar_back_w);
        // Clicks every ImageButton child of the toolbar, which includes its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
