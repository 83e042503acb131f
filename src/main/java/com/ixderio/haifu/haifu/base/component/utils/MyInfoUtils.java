package com.ixderio.haifu.haifu.base.component.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preference file of the signed-in user; login stores the token here.
 */
public class MyInfoUtils {
    private final SharedPreferences mySharedPreferences;

    private MyInfoUtils(Context context) {
        mySharedPreferences = context.getSharedPreferences("myinfo", Context.MODE_PRIVATE);
    }

    public static MyInfoUtils getInstance(Context context) {
        return new MyInfoUtils(context);
    }

    public SharedPreferences getMySharedPreferences() {
        return mySharedPreferences;
    }
}
