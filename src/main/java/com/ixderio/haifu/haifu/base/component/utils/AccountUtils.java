/*
 * Wraps the private "account" preference file. Each getInstance call makes a new wrapper, but the
 * platform returns the same SharedPreferences for the same name, so all wrappers share one set of
 * data.
 */
package com.ixderio.haifu.haifu.base.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account preference file.
 */
public class AccountUtils {
    private final SharedPreferences mySharedPreferences;

    private AccountUtils(Context context) {
        mySharedPreferences = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public static AccountUtils getInstance(Context context) {
        return new AccountUtils(context);
    }

    public SharedPreferences getMySharedPreferences() {
        return mySharedPreferences;
    }
}
