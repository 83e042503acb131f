/*
 * Tests the card channel LacaraBankCard end to end. The serial number comes from a bound device
 * service read once, or from the "tmdId" account preference when that is set. pay starts the
 * external payment menu for a result. The result extras become an update map, and a successful one
 * is saved as a single bill row.
 */
package com.ixderio.haifu.haifu.bankcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;

import com.ixderio.haifu.haifu.bankcard.database.DbBillHelper;
import com.ixderio.haifu.haifu.preference.AccountPreferences;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.system.AidlSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LacaraBankCardTest {
    /**
     * Query column order, matched position by position with assertBill's expected values.
     */
    private static final String[] COLUMNS = {"orderNumber", "totalFee", "rescode", "reason", "endTime",
            "card_org", "refernumber", "appid", "merid", "termid", "batchno", "authcode"};
    /**
     * JUnit makes a new test instance per method, so each test gets its own card.
     */
    private final LacaraBankCard card = new LacaraBankCard();

    @Test
    public void serialNoIsReadFromTheDeviceServiceOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.lkl.cloudpos.service", "com.lkl.cloudpos.service.DeviceService");
        // Registers a service that answers the "lkl_cloudpos_mid_service" action, so binding to it
        // can resolve.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("lkl_cloudpos_mid_service"));
        // System service stub that reports serial SN0001.
        final IBinder system = new AidlSystem.Stub() {
            @Override
            public String getSerialNo() {
                return "SN0001";
            }
        };
        // Binding to that component returns a device service whose getSystemService hands back the
        // stub above.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new AidlDeviceService.Stub() {
            @Override
            public IBinder getSystemService() {
                return system;
            }
        });

        card.initSerialNo();
        // The connection is delivered on the main looper, so the looper must run before the serial
        // can be read.
        ShadowLooper.idleMainLooper();
        assertEquals("SN0001", card.getSerialNo());
        // After reading the serial, the card unbinds, leaving exactly one unbound connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());

        // With "tmdId" stored, a second initSerialNo must not bind and must return the stored
        // value.
        AccountPreferences.edit().putString("tmdId", "SN0002").apply();
        card.initSerialNo();
        assertEquals(0, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("SN0002", card.getSerialNo());
    }

    @Test
    public void payStartsTheLakalaAppAndItsResultBecomesABill() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The amount and order number are passed as text and reappear as the amt and order_no
        // extras.
        card.pay(activity, "12.50", "A1");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("com.lkl.cloudpos.payment.activity.MainMenuActivity", started.intent.getComponent().getClassName());
        assertEquals("12.50", started.intent.getStringExtra("amt"));
        assertEquals("A1", started.intent.getStringExtra("order_no"));
        assertEquals("0200", started.intent.getStringExtra("msg_tp"));

        Bundle extras = new Bundle();
        extras.putString("rescode", "05");
        extras.putString("reason", "ok");
        // A 14-digit time stamp, stored unchanged as endTime.
        extras.putString("time_stamp", "20261201102030");
        extras.putString("card_org", "CUP");
        extras.putString("refernumber", "R1");
        // JSON text whose four keys fill merid, termid, batchno and authcode.
        extras.putString("txndetail", "{\"merid\":\"M1\",\"termid\":\"T1\",\"batchno\":\"B1\",\"authcode\":\"C1\"}");
        assertTrue(card.isPaySuccess(extras, Activity.RESULT_OK));
        card.saveToDatabase(card.getUpdateRequest(extras, true));
        // The row keeps the amount and order number from pay, and on success rescode becomes "00"
        // although the extras said "05".
        assertBill("A1", "12.50", "00", "ok", "20261201102030", "CUP", "R1", "YOUR_APP_ID", "M1", "T1", "B1", "C1");

        assertFalse(card.isPaySuccess(extras, Activity.RESULT_CANCELED));
        extras.putString("txndetail", "{\"merid\":\"M1\",\"termid\":\"T1\"}");
        // On failure the extras' rescode is kept, and keys missing from txndetail come back null.
        HashMap<String, String> failed = card.getUpdateRequest(extras, false);
        assertEquals("05", failed.get("rescode"));
        assertEquals("T1", failed.get("termid"));
        assertNull(failed.get("batchno"));
        extras.putString("txndetail", "not json");
        // Text that is not JSON gives null fields, not an exception.
        assertNull(card.getUpdateRequest(extras, false).get("merid"));
    }

    private void assertBill(String... expected) {
        Cursor cursor = new DbBillHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().query("bill", COLUMNS, null, null, null, null, null);
        // Exactly one row is expected, because the database starts empty for each test.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        for (int i = 0; i < COLUMNS.length; i++) {
            assertEquals(COLUMNS[i], expected[i], cursor.getString(i));
        }
        cursor.close();
    }
}
