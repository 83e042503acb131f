/*
 * Handles Getui push callbacks for the app. Each transparent message wakes and unlocks the screen
 * and is acknowledged back to the push service. When it has a payload, the payload is parsed from
 * JSON into a DataResponse that drives both a system notification linking to the order and a
 * spoken announcement. Service pid, online state and command results only produce log lines, with
 * command results split by action code into tag-setting and receipt handlers.
 */
package com.ixderio.haifu.haifu.base.component.getui;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.baidu.tts.client.SpeechSynthesizer;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.application.order.OrderDetailActivity;
import com.ixderio.haifu.haifu.application.speak.SpeakService;
import com.ixderio.haifu.haifu.base.component.utils.GsonUtils;
import com.ixderio.haifu.haifu.base.component.utils.MyInfoUtils;
import com.ixderio.haifu.haifu.base.component.utils.NotificationUtil;
import com.ixderio.haifu.haifu.base.component.utils.StringUtils;
import com.ixderio.haifu.haifu.base.component.utils.WakeUpUtils;
import com.ixderio.haifu.haifu.base.modle.getui.DataResponse;

public class PushIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdk";
    /**
     * Set on each received message and read by the notification callbacks built in
     * openNotification.
     */
    private Context context;

    private static int cnt;

    //语音播报
    private SpeechSynthesizer mSpeechSynthesizer;
    private String mSampleDirPath;
    private static final String SAMPLE_DIR_NAME = "baiduTTS";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private static final String SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male.dat";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String ENGLISH_SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female_en.dat";
    private static final String ENGLISH_SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male_en.dat";
    private static final String ENGLISH_TEXT_MODEL_NAME = "bd_etts_text_en.dat";

    public PushIntentService() {

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Waking happens first, even for a message that carries no payload.
        WakeUpUtils.wakeUpAndUnlock(context);
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        this.context = context;
        // "null" is the fallback text when no token is stored; openNotification treats it as
        // having no token and shows nothing.
        String token = MyInfoUtils.getInstance(context).getMySharedPreferences().getString("token", "null");
        // Every delivered message is acknowledged with feedback code 90001, whether or not it
        // carries a payload.
        PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            // openNotification checks dataResponse for null before using it.
            DataResponse dataResponse = GsonUtils.gsonFormate(data, DataResponse.class);
            openNotification(token, dataResponse);
            SpeakService.speak(context, dataResponse);
            sendMessage(data, 0);

        }
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    private void openNotification(String token, DataResponse dataResponse) {
        // Only message type 0 with a stored token produces a notification; other types still reach
        // SpeakService after this call returns.
        if (!"null".equals(token) && dataResponse != null && dataResponse.getMsgType() == 0) {
            String payType = "";
            String tradeType = "";
            // Trade types other than 1, 2 and 3 leave tradeType empty, and pay types other than 0,
            // 1 and 3 leave payType empty, so the title can be partly blank.
            if (1 == dataResponse.getTradeType()) {
                tradeType = getString(R.string.receive_money);
            } else if (2 == dataResponse.getTradeType()) {
                tradeType = getString(R.string.refund_money);
            } else if (3 == dataResponse.getTradeType()) {
                tradeType = getString(R.string.transfer_money);
            }

            if (dataResponse.getPayType() == 0) {
                payType = getString(R.string.statistics_wechat);
            } else if (1 == dataResponse.getPayType()) {
                payType = getString(R.string.statistics_alipay);
            } else if (3 == dataResponse.getPayType()) {
                payType = getString(R.string.yizhifu);
            }

            //标题
            String title;
            // Comparing the localized text matches trade type 1; for example, pay type 1 with
            // trade type 1 gives alipay text, then receive text, then to-account text, while a
            // refund gets no suffix.
            if (getString(R.string.receive_money).equals(tradeType)) {
                title = payType + tradeType + getString(R.string.to_account);
            } else {
                title = payType + tradeType;
            }
            // The amount gets the yuan unit appended, and the pay time string is converted to a
            // long for the notification timestamp.
            String money = StringUtils.doubleForText(dataResponse.getOrderAmount()) + getString(R.string.yuan);
            long time = StringUtils.getTimeForLong(dataResponse.getPayTime());
            NotificationUtil.showNotification(context, title, money, time, new NotificationUtil.OpenActivity() {
                @Override
                public Intent setIntent() {
                    // Both intents carry the order number under "orderNumber"; this one opens the
                    // order detail screen directly.
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("orderNumber", dataResponse.getOrderNumber());
                    return intent;
                }

                @Override
                public Intent setIntentForStart() {
                    // This alternative starts the app through its launcher entry instead, still
                    // passing the order number.
                    Intent intent = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    intent.putExtra("orderNumber", dataResponse.getOrderNumber());
                    return intent;

                }
            });
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        sendMessage(clientid, 1);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            // The cast relies on action 10009 being delivered as a SetTagCmdMessage, just as 10006
            // relies on FeedbackCmdMessage.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        // Integer.valueOf throws NumberFormatException unless code is a decimal integer string.
        int codeValue = Integer.valueOf(code);
        // Codes without a case of their own, and also 20005, keep this unknown-error text.
        String text = "设置标签失败, 未知异常";
        switch (codeValue) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        // The outcome is only logged; nothing else reacts to it.
        Log.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appId = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appId + "\ntaskid = "
                + taskId + "\nactionid = " + actionId + "\nresult = " + result + "\ncid = "
                + cid + "\ntimestamp = " + timestamp);
    }

    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }

}
