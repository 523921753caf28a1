/*
 * Shows a fixed-title screen after payment, with the same white action-bar styling as the device
 * list. Tapping the vhasPayment view hands this activity to UbiHelper.ubiStart and then closes the
 * screen, so it leaves the back stack.
 */
package com.tordalia.app.ubi

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.apai.vmaster.R
import com.tordalia.app.ui.base.BaseActivtiy

class UbiFinishActivity : BaseActivtiy() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_finish)
        addTranslucentView()
        initView()

        findViewById<TextView>(com.apai.xfinder4personal.R.id.vhasPayment).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // ubiStart receives this activity before finish() closes it.
                UbiHelper.ubiStart(this@UbiFinishActivity)
                finish()
            }
        })
    }

    fun initView() {
        setTitles("支付成功")
        this.mActionBar.title.setTextColor(Color.WHITE)
        this.mActionBar.leftBtn.setBackground(null)
        this.mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }
}
