/*
 * Same pattern for the "myinfo" file: it reads MyApplication's saved context, so it can be used
 * only after MyApplication.onCreate has run.
 */
package com.ixderio.haifu.haifu.preference;

import android.content.SharedPreferences;

import com.ixderio.haifu.haifu.application.MyApplication;
import com.ixderio.haifu.haifu.base.component.utils.MyInfoUtils;

/**
 * The user's preference file, reached without a context.
 */
public class MyinfoPreferences {

    public static SharedPreferences get() {
        return MyInfoUtils.getInstance(MyApplication.getContext()).getMySharedPreferences();
    }

    public static SharedPreferences.Editor edit() {
        return get().edit();
    }
}
