/*
 * A full-screen overlay switches between a phone-entry panel and a payment-status panel. The host
 * must call setData before the price link or the paid button is tapped, because both read
 * dataBean. The underlined price link opens the order's H5 page in UbiWebViewActivity. The paid
 * button posts a confirm-payment request, and a successful response moves the status panel to the
 * paying state. showPhone hands the entered number back through UbiAlertCallBack and hides the
 * whole view.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.apai.vmaster.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.bean.ubiCreateInsuranceOrderBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.myyAggregation.net.NetWorkHelp
import com.tordalia.myyAggregation.net.NetWorkHelpInterf
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage

import kotlinx.android.synthetic.main.ubi_alert_layout.view.*

class UbiAlertWindow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {


    // Reading this before setData has assigned it throws UninitializedPropertyAccessException.
    lateinit var dataBean : UbiInuranceOrderInfo.DetailBean
    // Casting context to Activity means the view must be built with an Activity context, or
    // construction throws ClassCastException; of the callbacks below, only uiSuccess changes the
    // UI.
    val netHelp = NetWorkHelp(context as Activity , object : NetWorkHelpInterf{
        override fun InterruptNet(threadName: String?) {

        }

        override fun uiError(msg: OFNetMessage?) {}

        override fun uiFinish(msg: OFNetMessage?) {}

        override fun uiSuccess(msg: OFNetMessage?) {
            showPaying()
        }

        override fun uiFailure(msg: OFNetMessage?) {}

    })


    init {
        // The layout is added first because the synthetic lookups that follow resolve children of
        // this view.
        addView(LayoutInflater.from(context).inflate(R.layout.ubi_alert_layout, this, false), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        vCheckPrice.let {
            val word = it.vCheckPrice.text
            val spanString: SpannableStringBuilder = SpannableStringBuilder(word)
            val span = UnderlineSpan()
            // Underlines the whole existing label, from index 0 to its full length.
            spanString.setSpan(span, 0, spanString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.text = spanString
            it.setOnClickListener {
                val dataBean = dataBean
                ubiCreateInsuranceOrderBean.Detail().apply {
                    insuranceH5Url = dataBean.ubiH5Url
                    orderId = dataBean.orderId
                }
                UbiWebViewActivity.gotoUbiWeb(context, dataBean.ubiH5Url)
            }
        }

        // A listener, even an empty one, makes the root clickable, so taps on the overlay are
        // consumed instead of reaching views behind it.
        root.setOnClickListener {
        }

        initView()
    }


    private fun submitPay() {
        val netMessage = PackagePostData.ubiUserConfirmPayInsureSucc(dataBean.orderId)
        netHelp.netPost("ubiUserConfirmPayInsureSucc", "ubiUserConfirmPayInsureSucc", MyApplication.APP_URL, netMessage, OFBaseBean::class.java)
    }

    private fun initView() {

        vHasPay.setOnClickListener {
            submitPay()
        }
    }

    fun showPhone(callBack: UbiAlertCallBack) {
        status_layout1.visibility = View.GONE
        status_layout2.visibility = View.VISIBLE
        vPhone.setText(MyApplication.getPref().mobile)
        vPhoneSumit.setOnClickListener {
            val phone = vPhone.text
            // A null, empty or whitespace-only number shows a toast and leaves the overlay open.
            if (phone.isNullOrBlank()) {
                Toast.makeText(context, "手机不能为空", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // The overlay hides itself, then passes the raw text on, so surrounding spaces are
            // kept.
            visibility = View.GONE
            callBack.onPhoneGet(vPhone.text.toString())

        }
    }

    // Pending state: the status panel shows with the pay menu visible; showPaying uses the same
    // panel with the menu hidden and a different title.
    fun showPayMent() {
        status_layout1.visibility = View.VISIBLE
        status_layout2.visibility = View.GONE
        vPayMenu.visibility = View.VISIBLE
        vStatusTitle.setText(resources.getText(R.string.ubi_tip23))
    }

    fun showPaying() {
        status_layout1.visibility = View.VISIBLE
        status_layout2.visibility = View.GONE
        vPayMenu.visibility = View.GONE
        vStatusTitle.setText(resources.getText(R.string.ubi_tip24))
    }

    fun setData(data: UbiInuranceOrderInfo.DetailBean) {
        dataBean = data
    }


    interface UbiAlertCallBack{
        fun onPhoneGet(phone: String)
    }
}
