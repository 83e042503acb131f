package com.ixderio.haifu.haifu.application.empty;

import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

/**
 * The launcher screen, also opened from the persistent push notification.
 */
public class EmptyActivity extends BasicActivity {
}
