/*
 * Reaches the account preferences through the context MyApplication saved, so it works only after
 * MyApplication.onCreate has run.
 */
package com.ixderio.haifu.haifu.preference;

import android.content.SharedPreferences;

import com.ixderio.haifu.haifu.application.MyApplication;
import com.ixderio.haifu.haifu.base.component.utils.AccountUtils;

/**
 * The account preference file, reached without a context.
 */
public class AccountPreferences {

    public static SharedPreferences get() {
        return AccountUtils.getInstance(MyApplication.getContext()).getMySharedPreferences();
    }

    public static SharedPreferences.Editor edit() {
        // Each call opens a new editor; its changes take effect only after apply or commit.
        return get().edit();
    }
}
