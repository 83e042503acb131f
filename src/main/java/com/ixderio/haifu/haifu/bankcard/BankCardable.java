/*
 * A card payment channel. initSerialNo and then getSerialNo identify the terminal, and pay starts
 * the payment. Its result Bundle and code go to isPaySuccess and getUpdateRequest, and the map
 * that getUpdateRequest builds goes to saveToDatabase.
 */
package com.ixderio.haifu.haifu.bankcard;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A bank card payment channel of the POS device.
 */
public interface BankCardable {
    String getCreateUrl();

    String getUpdateUrl();

    boolean supportBankCardPay();

    void initSerialNo();

    String getSerialNo();

    void pay(Activity activity, String tradeAmt, String orderNum);

    HashMap<String, String> getUpdateRequest(Bundle extras, boolean isSuccess);

    boolean isPaySuccess(Bundle extras, int resultCode);

    void saveToDatabase(HashMap<String, String> params);
}
