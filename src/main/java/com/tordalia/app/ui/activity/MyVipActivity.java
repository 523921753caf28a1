/*
 * Shows a fixed layout titled from R.string.vip_explain. It holds no state and handles no input.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Vip详情
 */

public class MyVipActivity extends BaseActivtiy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_my_vip);
        setTitles(R.string.vip_explain);
    }
}
