/*
 * Runs the Getui push SDK inside a foreground service by forwarding each lifecycle callback to
 * GTServiceManager. onStartCommand first posts a notification that cannot be cleared, keeping the
 * service in the foreground. It then returns whatever restart mode the SDK chooses. The
 * notification id is generated once and kept in shared preferences, so repeated starts reuse one
 * notification.
 */
package com.ixderio.haifu.haifu.base.component.getui;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;
import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.application.empty.EmptyActivity;
import com.ixderio.haifu.haifu.base.component.utils.AccountUtils;
import com.ixderio.haifu.haifu.machine.MachineManage;

import java.util.Random;

public class PushService extends Service {
    public static final String TAG = PushService.class.getName();
    /**
     * Channel id for the foreground notification on Android O and later.
     */
    public static final String CHANNEL_ID = "PAY_CHANNEL_ID";

    @Override
    public void onCreate() {
        Log.d(TAG, TAG + " call -> onCreate -------");

        super.onCreate();
        GTServiceManager.getInstance().onCreate(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, TAG + " call -> onStartCommand -------");
        //设置服务常驻,在通知栏放个通知
        Intent notificationIntent = new Intent(getApplicationContext(), EmptyActivity.class);
        // Tapping the notification opens EmptyActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;
        // Devices reported by isSunmisc get a separate small icon with the app icon as the large
        // icon; the others use the app icon as the small icon.
        if (!MachineManage.getMachine().isSunmisc()) {
            builder = new Notification.Builder(getApplicationContext())
                    .setContentTitle(getApplication().getString(R.string.app_name))
                    .setContentText("将第一时间助您完成收款")
                    .setSmallIcon(R.mipmap.icon)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false);
        } else {
            builder = new Notification.Builder(getApplicationContext())
                    .setContentTitle(getApplication().getString(R.string.app_name))
                    .setContentText("将第一时间助您完成收款")
                    .setSmallIcon(R.mipmap.icon_push_small)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(false);
        }

        // Notification channels exist only from API 26; below that, the builder is used without
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_NAME = "第一时间助您完成收款";
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            builder.setChannelId(CHANNEL_ID);
        }
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the notification from being removed by clear-all.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // Reusing the stored id on every start makes startForeground update one notification
        // instead of adding another.
        startForeground(getRandomNotificationId(), notification);


        super.onStartCommand(intent, flags, startId);
        // The SDK's return value decides the restart behaviour; the result of super is discarded.
        return GTServiceManager.getInstance().onStartCommand(this, intent, flags, startId);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        // Recreating an existing channel id does not change its importance, so repeating this on
        // each start has no further effect on it.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    private int getRandomNotificationId() {
        int notification_id = AccountUtils.getInstance(getApplicationContext()).getMySharedPreferences().getInt("notification_id", 0);
        // 0 is the default meaning nothing is stored yet; generated ids are never 0, so after the
        // first start the stored id is always returned.
        if (notification_id != 0) {
            return notification_id;
        } else {
            // nextInt(100000) gives 0 to 99999, so ids fall in 932400000 to 932499999; for
            // example, a draw of 1234 becomes 932401234.
            int num = new Random().nextInt(100000) + 932400000;
            AccountUtils.getInstance(getApplicationContext()).getMySharedPreferences().edit().putInt("notification_id", num).apply();
            return num;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind -------");

        return GTServiceManager.getInstance().onBind(intent);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy -------");
        // Passing true also removes the foreground notification.
        stopForeground(true);
        super.onDestroy();
        GTServiceManager.getInstance().onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GTServiceManager.getInstance().onLowMemory();
    }

}
