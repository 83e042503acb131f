/*
 * Builds its whole layout in code: a single TextView that shows the "orderNumber" extra. With no
 * such extra, the text is null and the view stays empty.
 */
package com.ixderio.haifu.haifu.application.order;

import android.os.Bundle;
import android.widget.TextView;

import com.ixderio.haifu.haifu.base.ui.activity.BasicActivity;

/**
 * Shows the order given under "orderNumber".
 */
public class OrderDetailActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView twOrderNumber = new TextView(this);
        twOrderNumber.setText(getIntent().getStringExtra("orderNumber"));
        setContentView(twOrderNumber);
    }
}
