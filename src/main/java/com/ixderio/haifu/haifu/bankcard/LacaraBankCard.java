/*
 * Adapts the cloud POS terminal's device service and payment app to the app's bank card payment
 * interface. initSerialNo binds the device service so that conn can store the terminal serial in
 * AccountPreferences, where getSerialNo reads it. pay starts the payment app for a result and
 * keeps the order number and amount in MyinfoPreferences. getUpdateRequest later reads those two
 * values back and merges them with the result extras into the twelve keys that saveToDatabase
 * copies into a bill row.
 */
package com.ixderio.haifu.haifu.bankcard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ixderio.haifu.haifu.application.MyApplication;
import com.ixderio.haifu.haifu.bankcard.database.DbBillHelper;
import com.ixderio.haifu.haifu.base.modle.BillDbBean;
import com.ixderio.haifu.haifu.preference.AccountPreferences;
import com.ixderio.haifu.haifu.preference.MyinfoPreferences;
import com.lkl.cloudpos.aidl.AidlDeviceService;
import com.lkl.cloudpos.aidl.system.AidlSystem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LacaraBankCard implements BankCardable {
    @Override
    public String getCreateUrl() {
        return "/pay/lacara/create";
    }

    @Override
    public String getUpdateUrl() {
        return "/pay/lacara/update";
    }

    @Override
    public boolean supportBankCardPay() {
        return true;
    }

    @Override
    public void initSerialNo() {
        // Binding only happens while no serial is stored, so once conn has saved one, later calls
        // do nothing; until then each call tries again.
        if (TextUtils.isEmpty(getSerialNo())) {
            // Any exception from resolving or binding is swallowed, leaving the serial unset until
            // the next call.
            try {
                Intent intent = new Intent();
                intent.setAction("lkl_cloudpos_mid_service");// 服务的Action
                // getExplicitIntent turns the action-only intent into one aimed at the single
                // service that answers it, and returns null when zero or several services match.
                final Intent intent2 = new Intent(getExplicitIntent(MyApplication.getContext(), intent));
                // BIND_AUTO_CREATE starts the service if needed; the serial arrives asynchronously
                // in conn.onServiceConnected, so getSerialNo can still return null right after
                // this call.
                MyApplication.getContext().bindService(intent2, conn, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {

            }
        }

    }

    /**
     * Reads the serial through the device service, stores it under "tmdId" (the key getSerialNo
     * reads), then unbinds. If any call throws, nothing is stored and the service is still unbound.
     */
    private ServiceConnection conn = new ServiceConnection() {
        // 在绑定服务成功的时候回调
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                Log.d("aaa", "绑定成功");
                // The binder exposes the device service, whose getSystemService returns a second
                // binder that is wrapped again to reach the interface holding the serial number.
                AidlDeviceService deviceService = AidlDeviceService.Stub.asInterface(service);
                try {
                    AidlSystem system = AidlSystem.Stub.asInterface(deviceService
                            .getSystemService());
                    String sn = system.getSerialNo();
                    AccountPreferences.edit().putString("tmdId", sn).apply();
                    // 获取到sn号之后立刻解绑服务
                    MyApplication.getContext().unbindService(conn);
                } catch (Exception ex) {
                    MyApplication.getContext().unbindService(conn);

                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("aaa", "AidlService服务断开了");
        }

    };

    private Intent getExplicitIntent(Context context, Intent implicitIntent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfo.get(0);
        Log.d("PackageName", resolveInfo.size() + "");
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    @Override
    public String getSerialNo() {
        // Null until the service connection has stored a serial, which is the case initSerialNo
        // tests for.
        return AccountPreferences.get().getString("tmdId", null);

    }

    @Override
    public void pay(Activity activity, String tradeAmt, String orderNum) {
        try {
            // The payment app is addressed by explicit package and activity, so if it is not
            // installed, starting it throws and the toast below is shown instead.
            ComponentName comp = new ComponentName(
                    "com.lkl.cloudpos.payment",
                    "com.lkl.cloudpos.payment.activity.MainMenuActivity");
            Intent intent = new Intent();
            intent.setComponent(comp);
            Bundle bundle = new Bundle();
            String msg_tp = "0200";
            String pay_tp = "0";
            String proc_tp = "00";
            String proc_cd = "000000";
            // Order number and amount are saved before launch because getUpdateRequest reads them
            // back from here rather than from the result extras.
            MyinfoPreferences.edit().putString("order_no", orderNum).apply();
            MyinfoPreferences.edit().putString("amt", tradeAmt).apply();
            String appid = "YOUR_APP_ID";
            String time_stamp = String.valueOf(System.currentTimeMillis()); // 时间戳
            String order_info = "订单"; // 订单备注
            bundle.putString("msg_tp", msg_tp); // 消息类型
            bundle.putString("pay_tp", pay_tp); // 交易类型
            bundle.putString("proc_tp", proc_tp); // 处理类型
            bundle.putString("proc_cd", proc_cd); // 交易处理码
            bundle.putString("amt", tradeAmt); // 交易金额
            bundle.putString("order_no", orderNum); // 商户订单号
            bundle.putString("appid", appid); // 应用ID
            bundle.putString("time_stamp", time_stamp); // 商户交易时间戳
            bundle.putString("order_info", order_info); // 订单备注
            intent.putExtras(bundle);
            // The result returns to the activity's onActivityResult under request code 1.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(activity, "无法启动刷卡收款程序", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public HashMap<String, String> getUpdateRequest(Bundle extras, boolean isSuccess) {
        HashMap<String, String> params = new HashMap<>();
        // Falls back to "error" when pay never stored a value, so the request still carries the
        // key.
        params.put("orderNumber", MyinfoPreferences.get().getString("order_no", "error"));
        // On success the response code is forced to "00" rather than taken from the extras.
        if (isSuccess) {
            params.put("rescode", "00");
        } else {
            params.put("rescode", extras.getString("rescode"));
        }

        params.put("reason", extras.getString("reason"));
        params.put("endTime", extras.getString("time_stamp"));
        params.put("card_org", extras.getString("card_org"));
        params.put("refernumber", extras.getString("refernumber"));

        // txndetail is expected as a JSON string; if it is absent or not valid JSON, txndetailJson
        // stays null and the four detail fields below are left out.
        Object txndetail = extras.get("txndetail");
        JSONObject txndetailJson = null;
        try {
            if (txndetail != null) {
                txndetailJson = new JSONObject((String) txndetail);
            }

        } catch (JSONException e1) {

        }
        params.put("totalFee", MyinfoPreferences.get().getString("amt", "error"));

        params.put("appid", "YOUR_APP_ID");
        try {
            if (txndetailJson != null) {
                // getString throws when a key is missing, so keys read before that point stay in
                // the map; for example, a detail with merid and termid but no batchno yields only
                // merid and termid.
                params.put("merid", txndetailJson.getString("merid"));
                params.put("termid", txndetailJson.getString("termid"));
                params.put("batchno", txndetailJson.getString("batchno"));
                params.put("authcode", txndetailJson.getString("authcode"));

            }
        } catch (JSONException e) {
            //do nothing
        }
        // Holds at most twelve keys: eight always put, though their values may be null, plus the
        // four detail fields.
        return params;
    }


    @Override
    public boolean isPaySuccess(Bundle extras, int resultCode) {
        // The extras are not consulted.
        return resultCode == Activity.RESULT_OK;
    }


    @Override
    public void saveToDatabase(HashMap<String, String> params) {
        // Maps each of the twelve keys that getUpdateRequest produces onto the bill; a key absent
        // from params leaves that field null.
        BillDbBean billDbBean = new BillDbBean();
        billDbBean.setAppid(params.get("appid"));
        billDbBean.setTermid(params.get("termid"));
        billDbBean.setMerid(params.get("merid"));
        billDbBean.setAuthcode(params.get("authcode"));
        billDbBean.setBatchno(params.get("batchno"));
        billDbBean.setCard_org(params.get("card_org"));
        billDbBean.setEndTime(params.get("endTime"));
        billDbBean.setOrderNumber(params.get("orderNumber"));
        billDbBean.setRefernumber(params.get("refernumber"));
        billDbBean.setTotalFee(params.get("totalFee"));
        billDbBean.setRescode(params.get("rescode"));
        billDbBean.setReason(params.get("reason"));
        // A helper is created for this one call, and addBill receives the filled bean.
        DbBillHelper dbBillHelper = new DbBillHelper(MyApplication.getContext());
        dbBillHelper.addBill(billDbBean);
    }


}
