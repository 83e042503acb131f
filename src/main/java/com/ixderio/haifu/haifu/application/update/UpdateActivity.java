/*
 * Asks the user whether to install the package at the path in the downloadFileUriPath extra, using
 * a full-screen popup that fades and scales in. The popup is built the first time the window gains
 * focus. Confirming starts an ACTION_VIEW install intent and finishes the activity, while
 * cancelling dismisses the popup and finishes without a transition.
 */
package com.ixderio.haifu.haifu.application.update;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.application.MyApplication;
import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

import java.io.File;
import java.util.List;

public class UpdateActivity extends BasicActivity implements View.OnClickListener {

    private PopupWindow popupWindow;
    /**
     * Set on first focus, so later focus changes, such as returning from another window, don't
     * show a second popup.
     */
    private boolean isOpen = false;
    private String downloadFileUriPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        downloadFileUriPath = getIntent().getStringExtra("downloadFileUriPath");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waiting for focus means the activity window is attached, which showAtLocation needs;
        // showing a PopupWindow earlier, as in onCreate, fails for want of a window token.
        if (hasFocus && !isOpen){
            isOpen = true;
            showUpdateDialog();
        }
    }


    private void showUpdateDialog() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_isupdate, null);
        Button bnUpdateCancle = view.findViewById(R.id.bn_update_cancle);
        Button bnUpdateOk = view.findViewById(R.id.bn_update_ok);
        TextView twInternet = view.findViewById(R.id.tw_internet);
        TextView twUpdate = view.findViewById(R.id.tw_update);

        twInternet.setText("已为您准备最新安装包");
        twUpdate.setText("是否安装");

        //监听按钮
        bnUpdateCancle.setOnClickListener(this);
        bnUpdateOk.setOnClickListener(this);

        // Matching the parent in both directions makes the popup's translucent background cover
        // the whole activity.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindowAnimation(view);
    }


    /**
     * 该窗口出现时需要的缩放动画
     */
    private void popupWindowAnimation(View view) {
        //设置整个PopupWindow的背景颜色
        ColorDrawable cd = new ColorDrawable();
        // A near-black grey at alpha 100 of 255, about 39% opaque, darkens the activity behind the
        // popup.
        cd.setColor(Color.rgb(25, 25, 25));
        //支持点击Back消息
        popupWindow.setBackgroundDrawable(cd);
        //设置背景半透明
        popupWindow.getBackground().setAlpha(100);

        popupWindow.setOutsideTouchable(true);
        // Focusable lets the popup take key events, so the back key closes it; the activity then
        // stays open with no choice made.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //淡入动画
        AlphaAnimation ap = new AlphaAnimation(0.0f, 1.0f);
        ap.setDuration(600);
        ap.setFillAfter(true);

        //缩放动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);


        //组合动画：淡入_缩放动画
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(ap);
        set.addAnimation(scaleAnimation);
        // The animation is started on the content view before the popup shows it, so it plays as
        // the popup appears.
        view.startAnimation(set);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_update_cancle:
                closePopupWindow();
                break;
            case R.id.bn_update_ok:
                installAndFinish();
                break;
        }
    }

    //安装并关闭本页
    private void installAndFinish(){
        // The path comes from the intent extra; a missing extra makes this constructor throw
        // NullPointerException.
        File file = new File(downloadFileUriPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N and later, the installer gets a content URI from the FileProvider;
            // older versions take a plain file URI.
            uri = FileProvider.getUriForFile(this, "com.huidadianzi.wwwM.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 7.0 及以上，安装程序要有读取该 content Uri 的临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type comes from the action_install string resource, read through the
        // application context.
        intent.setDataAndType(uri, MyApplication.getContext().getString(R.string.action_install));
        startActivity(intent);
        // Finishing right after startActivity leaves the installer on top and removes this screen
        // from the back stack.
        finish();
    }


    //7.0的要求
    private void installApk(File file) {
        try {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri data;
            //判断版本大于等于7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                //authority需要和清单文件中配置的authorities保持一致
                data = FileProvider.getUriForFile(this, "com.huidadianzi.wwwM.fileprovider", file);
            } else {
                data = Uri.fromFile(file);
            }
            install.setDataAndType(data,"application/vnd.android.package-archive");
            List<ResolveInfo> resInfoList = getPackageManager()
                    .queryIntentActivities(install, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                grantUriPermission(resolveInfo.activityInfo.packageName, data,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                                Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //普通安装
    private void installApk(){
        File file = new File(downloadFileUriPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.huidadianzi.wwwM.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // 7.0 及以上，安装程序要有读取该 content Uri 的临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, MyApplication.getContext().getString(R.string.action_install));
        startActivity(intent);
        finish();
    }


    /**
     * 关闭popupWindow
     */
    private void closePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        finish();
        // Zero enter and exit animations make the activity close without a transition.
        overridePendingTransition(0, 0);
    }

}
