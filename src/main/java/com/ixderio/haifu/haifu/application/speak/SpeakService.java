/*
 * Turns a pushed payment into one spoken sentence. speak picks the wording from the trade type,
 * builds the text and creates an instance. That instance's speech engine calls onInit once it is
 * ready, and only then is the text spoken.
 */
package com.ixderio.haifu.haifu.application.speak;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.ixderio.haifu.haifu.R;
import com.ixderio.haifu.haifu.base.component.utils.StringUtils;
import com.ixderio.haifu.haifu.base.modle.getui.DataResponse;

/**
 * Speaks a pushed payment, e.g. 收款12.50元, once the speech engine is ready.
 */
public class SpeakService implements TextToSpeech.OnInitListener {
    private final String text;
    private final TextToSpeech textToSpeech;

    private SpeakService(Context context, String text) {
        this.text = text;
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static void speak(Context context, DataResponse dataResponse) {
        if (dataResponse == null) {
            return;
        }
        // Trade type 2 picks the refund wording, 3 the transfer wording, and any other value the
        // receipt wording.
        int tradeType = dataResponse.getTradeType() == 2 ? R.string.refund_money
                : dataResponse.getTradeType() == 3 ? R.string.transfer_money : R.string.receive_money;
        new SpeakService(context, context.getString(tradeType)
                + StringUtils.doubleForText(dataResponse.getOrderAmount()) + context.getString(R.string.yuan));
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Nothing is said when the engine fails to start.
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }
}
