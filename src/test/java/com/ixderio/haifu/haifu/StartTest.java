/*
 * Checks app start under Robolectric. The host's application must be MyApplication, and launching
 * the launcher screen must start PushService. That service must run in the foreground with a
 * notification whose id it saves in the account preferences. The test then starts the service
 * again as the manufacturer MachineManage checks for, and expects the same id with another small
 * icon.
 */
package com.ixderio.haifu.haifu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.ixderio.haifu.haifu.application.MyApplication;
import com.ixderio.haifu.haifu.application.empty.EmptyActivity;
import com.ixderio.haifu.haifu.base.component.getui.PushService;
import com.ixderio.haifu.haifu.base.component.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowService;

/**
 * The start: the host creates MyApplication, opens the launcher and runs PushService in the
 * foreground. Prints what started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsWithPushServiceInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The launch intent resolves to the launcher activity declared for the package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EmptyActivity launcher = Robolectric.buildActivity(EmptyActivity.class, launch).setup().get();
        // Takes the first service start recorded during app and launcher setup.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), started.getComponent().getClassName());

        ShadowService service = startPushService(started);
        Notification notification = service.getLastForegroundNotification();
        int id = service.getLastForegroundNotificationId();
        assertEquals(PushService.CHANNEL_ID, notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.mipmap.icon, notification.getSmallIcon().getResId());
        // The id is stored under "notification_id"; the default 0 would fail this check.
        assertEquals(id, AccountUtils.getInstance(app).getMySharedPreferences().getInt("notification_id", 0));
        // The id must lie within this fixed range.
        assertTrue(id >= 932400000 && id <= 932499999);
        System.out.println("started: " + app.getClass().getSimpleName() + ", launcher "
                + launcher.getClass().getSimpleName() + ", " + started.getComponent().getShortClassName()
                + " in the foreground with notification " + id + " on " + notification.getChannelId());

        // Makes MachineManage.isSunmisc return true for the service started next.
        ShadowBuild.setManufacturer("SUNMI");
        ShadowService sunmi = startPushService(started);
        // The second start must post under the same id as the first.
        assertEquals(id, sunmi.getLastForegroundNotificationId());
        assertEquals(R.mipmap.icon_push_small, sunmi.getLastForegroundNotification().getSmallIcon().getResId());
    }

    private static ShadowService startPushService(Intent intent) {
        // Each call builds a new service instance and delivers one start command with flags 0 and
        // start id 1.
        ServiceController<PushService> controller = Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        return shadowOf(controller.get());
    }
}
