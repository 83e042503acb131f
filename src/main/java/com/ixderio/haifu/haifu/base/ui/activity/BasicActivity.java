package com.ixderio.haifu.haifu.base.ui.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BasicActivity extends AppCompatActivity {
}
