/*
 * Lights the screen and switches off the keyguard, so the device can be seen and used without
 * unlocking.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public class WakeUpUtils {

    /**
     * Turns the screen on for a while and lifts the keyguard.
     */
    public static void wakeUpAndUnlock(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "haifu:wakeup");
        // The 10000 ms timeout releases the lock by itself after ten seconds, so no release call
        // is needed.
        wakeLock.acquire(10000);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        keyguardManager.newKeyguardLock("unlock").disableKeyguard();
    }
}
