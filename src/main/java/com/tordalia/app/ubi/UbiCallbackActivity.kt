/*
 * Shows the UBI callback layout and adds no behaviour beyond what BaseActivtiy provides.
 */
package com.tordalia.app.ubi

import android.os.Bundle

import com.apai.vmaster.R
import com.tordalia.app.ui.base.BaseActivtiy

/**
 * @function : UBI的回调页面
 */
class UbiCallbackActivity : BaseActivtiy() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_callback)
    }
}
