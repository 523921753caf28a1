/*
 * Hosts one of two fragments, chosen by the order status from the launching intent. A status below
 * 5 shows UbiMaiFragment; any other status shows UbiCallbackFragment. Both instance methods pass
 * the order detail, car id and plate as extras under fixed keys. onCreate and onNewIntent both run
 * initData, which reads the current intent and replaces the fragment.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment

import com.apai.vmaster.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.ui.base.BaseActivtiy

class UbiMainActivity : BaseActivtiy() {

    lateinit var mUbiData: UbiInuranceOrderInfo.DetailBean
    var objeId: String? = null
    var lpno: String? = null

    companion object {

        /**
         *跳转的第二个页面根据当前的状态判断，没有想付款的还是支付反馈页面
         */
        fun instance(context: Context, ubiData: UbiInuranceOrderInfo.DetailBean) {
            // Uses the default car's id and plate.
            instance(context, ubiData, MyApplication.getDefaultCar().objId, MyApplication.getDefaultCar().lpno)
        }

        fun instance(context: Context, ubiData: UbiInuranceOrderInfo.DetailBean, objId: String, lpno: String) {
            val intent = Intent()
            intent.setClass(context, UbiMainActivity::class.java)
            intent.putExtra("UBI_KEY_MAIN", ubiData)
            intent.putExtra("UBI_DEVICE_KEY", objId)
            intent.putExtra("UBI_LPNO", lpno)
            // If an instance already exists in the task, the activities above it are removed;
            // onNewIntent handles the case where that instance receives the intent.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_main)
        addTranslucentView()
        initData()
        initView()
    }

    private fun initData() {

        mUbiData = intent.getSerializableExtra("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean

        objeId = intent.getStringExtra("UBI_DEVICE_KEY")
        lpno = intent.getStringExtra("UBI_LPNO")

        var fragment: Fragment? = null
        // A null or non-numeric status becomes -1, so it counts as below 5 and shows the offer
        // fragment; "5" shows the callback fragment.
        if ((mUbiData.orderStatus?.toIntOrNull() ?: -1) < 5) {

            //启动详情
            val objId = objeId ?: MyApplication.getDefaultCar().objId

            val plotno = lpno ?: MyApplication.getDefaultCar().lpno

            fragment = UbiMaiFragment.instance(mUbiData, objId, plotno)

            setTitles(getString(R.string.ubi_title1))

        } else {
            //启动支付详情
            val objId = objeId ?: MyApplication.getDefaultCar().objId

            fragment = UbiCallbackFragment.instance(mUbiData, objId)
            setTitles("支付反馈")
        }

        // replace swaps out any earlier fragment instead of stacking another when onNewIntent
        // calls this again. commitAllowingStateLoss lets the commit run even after the state has
        // been saved.
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commitAllowingStateLoss()


    }

    fun initView() {

        mActionBar.title.setTextColor(0xffffffff.toInt())
        mActionBar.leftBtn.setBackground(null)
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)

        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // initData reads the intent property, so it must be updated first, or the old extras would
        // be read again.
        setIntent(intent)
        initData()
    }


}
