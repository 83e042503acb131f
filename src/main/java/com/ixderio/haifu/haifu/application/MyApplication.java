/*
 * Runs once per process before any screen. It saves the application context in a static field,
 * then starts the push SDK with PushService and routes its messages to PushIntentService.
 */
package com.ixderio.haifu.haifu.application;

import android.app.Application;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.ixderio.haifu.haifu.base.component.getui.PushIntentService;
import com.ixderio.haifu.haifu.base.component.getui.PushService;

/**
 * Keeps the application context for code without one and starts the push SDK.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Saved first so the preference helpers can read it; before onCreate runs, getContext
        // returns null.
        context = getApplicationContext();
        PushManager.getInstance().initialize(this, PushService.class);
        PushManager.getInstance().registerPushIntentService(this, PushIntentService.class);
    }

    public static Context getContext() {
        return context;
    }
}
