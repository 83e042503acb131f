/*
 * Stand-in for the push SDK's PushManager (outside code that no registry serves): starts the
 * app's push service, keeps the intent service that receives messages, logs feedback.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<?> pushIntentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentServiceClass) {
        pushIntentService = intentServiceClass;
    }

    Class<?> getPushIntentService() {
        return pushIntentService;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d("PushManager", "feedback taskId = " + taskId + ", messageId = " + messageId + ", actionId = " + actionId);
        return true;
    }
}
