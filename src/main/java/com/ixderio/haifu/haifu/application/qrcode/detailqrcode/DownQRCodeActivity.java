/*
 * Displays a QR code built from the downUrl extra under the qrcodeName caption and lets the user
 * save that pair as a picture. Tapping the download area opens a bottom dialog. Choosing save
 * there draws the lt_cutView layout into a bitmap, writes it as a JPEG in a QRCode folder on
 * external storage, adds it to MediaStore and asks the media scanner to index it. getData must run
 * before initView, and showDialog before any dialog click, because later steps read the fields
 * these set.
 */
package com.ixderio.haifu.haifu.application.qrcode.detailqrcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.base.component.utils.ConstraintUtils;
import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 重点：下载二维码并保存到相册
 */
public class DownQRCodeActivity extends BasicActivity implements View.OnClickListener {
    private LinearLayout ltCutView;
    private ImageView iwQRCodeImage;
    private TextView twQRCodeName;
    /**
     * Static, so it holds the name from the most recent getData call of any instance;
     * saveImageToGallery also uses it as the file name prefix.
     */
    private static String qrcodeName;
    private String downUrl;
    private LinearLayout ltDownloadQRCode;
    private Context context;
    /**
     * Filled by getBitmapPicture right before saveImageToGallery reads it.
     */
    private Bitmap screenBitmap;
    private AlertDialog alertDialog;
    private String filename;
    private Uri imageUri;

    /**
     * Computed once when the class loads; when storage is not mounted, the fixed /mnt/sdcard path
     * is used.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
            .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/qrcode/payqrcode";//保存的确切位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_qrcode);
        context = this;
        // Extras are read first because initView passes them straight to the caption and the QR
        // code; an absent extra arrives as null.
        getData();
        initView();
    }

    private void getData() {
        Intent intent = getIntent();
        qrcodeName = intent.getStringExtra("qrcodeName");
        downUrl = intent.getStringExtra("downUrl");
    }

    private void initView() {
        //重点：设置toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_back_w);
        if (toolbar != null){
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.mipmap.icon_back_black);
            toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }


        twQRCodeName = findViewById(R.id.tw_qrcode_name);
        iwQRCodeImage = findViewById(R.id.iw_qrcode_image);
        ltDownloadQRCode = findViewById(R.id.lt_download_qrcode);
        ltCutView = findViewById(R.id.lt_cutView);
        twQRCodeName.setText(qrcodeName);

        ConstraintUtils.createEnglishQRCode(downUrl, iwQRCodeImage, this);

        //点击下载二维码，弹出提示框，点击保存则保存到相册，点击取消则关闭窗口。
        ltDownloadQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }


    private void getBitmapPicture(){
        //获取ltCutView的截图
        //利用Bitmap对象创建一个view画布    createBitmap(int width, int height, Bitmap.Config config)
        screenBitmap = Bitmap.createBitmap(ltCutView.getWidth(), ltCutView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenBitmap);
        // Drawing the view itself, not the screen, keeps the open dialog out of the picture.
        ltCutView.draw(canvas);
    }


    private void showDialog() {
        //上跳下的提示框-----------------------------开始
        alertDialog = new AlertDialog.Builder(context).create();
        // show() comes before setContentView on the window because the AlertDialog sets up its own
        // content when first shown. The findViewById calls below depend on the custom layout being
        // in place.
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        Window window = alertDialog.getWindow();

        window.setContentView(R.layout.dialog_qrcode_show);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full width, height of its own content, anchored to the bottom edge of the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;//底部出现
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.dialog_menu_info_icon_color_bg);
        TextView twCamera = alertDialog.findViewById(R.id.tw_camera);
        TextView twCancel = alertDialog.findViewById(R.id.tw_cancel);


        // Both choices go to this activity's onClick, which also dismisses the dialog.
        twCamera.setOnClickListener(this);
        twCancel.setOnClickListener(this);

        //上跳下的提示框-----------------------------结束
    }

    /**
     * 先获取手机内存路径保存
     *
     * @param context 上下文
     * @param bmp     要保存的bitmap
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "QRCode");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The timestamp keeps names apart: name "Shop" at 1234 ms gives "Shop1234.jpg", and a null
        // name becomes the text "null".
        String fileName = qrcodeName + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 把文件插入到系统图库
        try {
            // insertImage reads the saved file and adds its own gallery entry; if the file can't
            // be opened, the failure message is shown instead of the success one.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);

            ConstraintUtils.showMessageCenter(context, "保存成功");

        } catch (FileNotFoundException e) {
            ConstraintUtils.showMessageCenter(context,"保存失败");
            e.printStackTrace();
        }
        Uri localUri;
        // From Android N on, the file is shared as a content URI from the FileProvider, whose
        // authority must match a provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            localUri = FileProvider.getUriForFile(context, "com.huidadianzi.wwwM.fileprovider", file);
        } else {
            localUri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tw_camera:
                // Capture, then save, then close: the save reads the screenBitmap set just before.
                getBitmapPicture();
                saveImageToGallery(context, screenBitmap);
                alertDialog.dismiss();
                break;
            case R.id.tw_cancel:
                alertDialog.dismiss();
                break;
        }
    }


}
