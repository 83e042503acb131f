/*
 * Two small view helpers: one draws a QR code bitmap into an ImageView, the other shows a short
 * toast in the middle of the screen.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class ConstraintUtils {

    /**
     * Shows a QR code of the text in the image view.
     */
    public static void createEnglishQRCode(String text, ImageView imageView, Context context) {
        // 200 dp in pixels; at density 2 this is 400, so the bitmap has 400 x 400 = 160000 pixels.
        int size = (int) (200 * context.getResources().getDisplayMetrics().density);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are laid out row by row, so point (x, y) sits at index y * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // On an encoding error the view keeps its earlier image.
            e.printStackTrace();
        }
    }

    public static void showMessageCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
