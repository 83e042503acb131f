/*
 * Pushes messages through PushService into PushIntentService under Robolectric and checks the
 * results: payment notifications and their tap intents, spoken text, the wake lock and log lines.
 * Each push runs PushService, takes the service intent it hands on and runs that through
 * PushIntentService on the test thread, so assertions can follow at once. Notifications build up
 * across one test's pushes, so the counts in a test are cumulative.
 */
package com.ixderio.haifu.haifu.base.component.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.igexin.sdk.GTServiceManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixderio.haifu.haifu.application.empty.EmptyActivity;
import com.ixderio.haifu.haifu.application.order.OrderDetailActivity;
import com.ixderio.haifu.haifu.base.component.utils.MyInfoUtils;
import com.ixderio.haifu.haifu.base.component.utils.StringUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    /**
     * Variants are made by exact text replace, so the field order and spacing here must stay as
     * written or a replace changes nothing.
     */
    private static final String PAYMENT = "{\"msgType\":0,\"tradeType\":1,\"payType\":0,\"orderAmount\":12.5,"
            + "\"payTime\":\"2026-12-01 10:20:30\",\"orderNumber\":\"A1\"}";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // Payments must notify while this token is stored and stay silent once it is removed.
        MyInfoUtils.getInstance(app).getMySharedPreferences().edit().putString("token", "t1").apply();
    }

    /** Pushes a message the way the SDK does: through PushService to PushIntentService. */
    private void push(Serializable message) {
        Intent intent = new Intent(app, PushService.class).putExtra(GTServiceManager.EXTRA_MESSAGE, message);
        Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
        // Robolectric only records the service start, so the handed-on intent is taken here and
        // run by hand.
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals(PushIntentService.class.getName(), handed.getComponent().getClassName());
        // handleIntent runs onHandleIntent synchronously, so every effect of the push is in place
        // when push returns.
        Robolectric.buildIntentService(PushIntentService.class, handed).create().handleIntent();
    }

    private void pushPayload(String json) {
        push(new GTTransmitMessage("task1", "msg1", json == null ? null : json.getBytes()));
    }

    private List<Notification> paymentNotifications() {
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Keeps only notifications whose tap PendingIntent holds exactly two intents, the shape
        // the payment notification has.
        all.removeIf(n -> shadowOf(n.contentIntent).getSavedIntents().length != 2);
        return all;
    }

    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void paymentIsNotifiedAndSpoken() {
        pushPayload(PAYMENT);

        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(logged("actionId = 90001"));
        Notification notification = paymentNotifications().get(0);
        assertEquals("微信收款到账", notification.extras.getString(Notification.EXTRA_TITLE));
        // orderAmount 12.5 is shown with two decimals, as 12.50元.
        assertEquals("12.50元", notification.extras.getString(Notification.EXTRA_TEXT));
        // Comparing with StringUtils.getTimeForLong of the same payTime keeps the check
        // independent of the machine's time zone.
        assertEquals(StringUtils.getTimeForLong("2026-12-01 10:20:30"), notification.when);
        // The tap opens EmptyActivity under OrderDetailActivity, which carries the payload's
        // orderNumber A1.
        Intent[] tap = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(EmptyActivity.class.getName(), tap[0].getComponent().getClassName());
        assertEquals(OrderDetailActivity.class.getName(), tap[1].getComponent().getClassName());
        assertEquals("A1", tap[1].getStringExtra("orderNumber"));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Spoken text is expected only after init reports SUCCESS, so the test fires the listener
        // by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("收款12.50元", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void titleRulesAndSilentBranches() {
        pushPayload(PAYMENT.replace("\"tradeType\":1,\"payType\":0", "\"tradeType\":2,\"payType\":1"));
        pushPayload(PAYMENT.replace("\"tradeType\":1,\"payType\":0", "\"tradeType\":3,\"payType\":3"));
        // The notification manager keeps no posting order, so the titles are compared sorted.
        assertEquals(Arrays.asList("支付宝退款", "翼支付转账"), paymentNotifications().stream()
                .map(n -> n.extras.getString(Notification.EXTRA_TITLE)).sorted().collect(Collectors.toList()));

        // msgType 1, a non-JSON payload and a payment without a token must each post nothing, so
        // the count stays at two.
        pushPayload(PAYMENT.replace("\"msgType\":0", "\"msgType\":1"));
        pushPayload("not json");
        MyInfoUtils.getInstance(app).getMySharedPreferences().edit().remove("token").apply();
        pushPayload(PAYMENT);
        assertEquals(2, paymentNotifications().size());

        // Clearing the logs makes sure the two checks below match lines from the null-payload push
        // only.
        ShadowLog.clear();
        pushPayload(null);
        assertTrue(logged("receiver payload = null"));
        // A null payload is still reported with actionId 90001 but posts no notification.
        assertTrue(logged("actionId = 90001"));
        assertEquals(2, paymentNotifications().size());
    }

    @Test
    public void commandResultsAreLogged() {
        // Code 20001 has its own text; an unknown code such as 42 gets the generic unknown-error
        // text.
        push(new SetTagCmdMessage("sn1", "20001"));
        assertTrue(logged("code = 20001, text = 设置标签失败, tag数量过大, 最大不能超过200个"));
        push(new SetTagCmdMessage("sn2", "42"));
        assertTrue(logged("code = 42, text = 设置标签失败, 未知异常"));
        push(new FeedbackCmdMessage("app", "task1", "90001", "ok", 5L, "cid"));
        assertTrue(logged("actionid = 90001\nresult = ok"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
