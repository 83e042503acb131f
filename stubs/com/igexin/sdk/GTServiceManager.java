/*
 * Stand-in for the push SDK's GTServiceManager: a message that reaches the push service under
 * EXTRA_MESSAGE is handed on to the registered intent service.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class GTServiceManager {
    public static final String EXTRA_MESSAGE = "com.igexin.sdk.message";
    private static final GTServiceManager instance = new GTServiceManager();

    public static GTServiceManager getInstance() {
        return instance;
    }

    public void onCreate(Context context) {
    }

    public int onStartCommand(Service service, Intent intent, int flags, int startId) {
        Class<?> target = PushManager.getInstance().getPushIntentService();
        if (intent != null && intent.hasExtra(EXTRA_MESSAGE) && target != null) {
            service.startService(new Intent(service, target).putExtras(intent));
        }
        return Service.START_STICKY;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
