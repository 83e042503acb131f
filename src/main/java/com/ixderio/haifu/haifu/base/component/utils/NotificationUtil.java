/*
 * Posts one notification per call. A tap on it opens two screens at once, stacked in the order the
 * caller's OpenActivity gives.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.base.component.getui.PushService;

public class NotificationUtil {

    /**
     * Posts a notification on PushService's channel; a tap starts the app, then the screen of
     * setIntent() above it.
     */
    public static void showNotification(Context context, String title, String text, long when, OpenActivity openActivity) {
        // The low 32 bits of the clock serve as both the request code and the notification id.
        // Each call therefore gets its own PendingIntent and its own entry instead of replacing
        // the previous one.
        int id = (int) System.currentTimeMillis();
        // The last intent ends up on top; going back from it returns to the start screen beneath.
        Intent[] intents = {openActivity.setIntentForStart(), openActivity.setIntent()};
        PendingIntent pendingIntent = PendingIntent.getActivities(context, id, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PushService.CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(when)
                .setShowWhen(true)
                .setSmallIcon(R.mipmap.icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /**
     * setIntentForStart gives the bottom screen and setIntent the screen that is shown.
     */
    public interface OpenActivity {
        Intent setIntent();

        Intent setIntentForStart();
    }
}
