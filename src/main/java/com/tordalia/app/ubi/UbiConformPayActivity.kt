/*
 * Shows a confirmation screen for paying an insurance order's device suite. The order detail
 * arrives as a serializable intent extra and is rendered with its suite items and receipt address,
 * and a price recalculation is posted. Network replies come back through uiSuccess keyed by thread
 * name: "ubiCalcPrice" refreshes the discount and total text, and "ubiCreateIovSuiteOrder" opens a
 * payment-method chooser, then hands a PayInfo to RoadLensManager's pay interface. Picking an
 * address goes through ManageAddressActivity with request code 301, after which the address is
 * shown and posted to the order.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.apai.vmaster.R
import com.tordalia.app.bean.GetDeliveryAddressListBean
import com.tordalia.app.bean.IovSuiteListBean
import com.tordalia.app.bean.UbiAddressBean
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiCreateIovSuiteOrderBean
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.activity.ManageAddressActivity
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage
import com.tordalia.roadlens.RoadLensManager
import com.tordalia.roadlens.callback.RoadlensPayCallBack
import com.tordalia.roadlens.entity.PayInfo
import com.tordalia.roadlens.util.PayMentHelper

import kotlinx.android.synthetic.main.activity_ubi_conform_pay.*

class UbiConformPayActivity : BaseActivtiy() {

    // Set only in init from the "UBI_KEY_MAIN" extra; reading it before init throws
    // UninitializedPropertyAccessException.
    lateinit var ubiData: UbiInuranceOrderInfo.DetailBean

    private lateinit var addressData: UbiAddressBean

    companion object {
        /**
         * Puts the detail under "UBI_KEY_MAIN", the same key init reads back with
         * getSerializableExtra.
         */
        fun instance(context: Context, data: UbiInuranceOrderInfo.DetailBean) {
            val intent = Intent()
            intent.setClass(context, UbiConformPayActivity::class.java)
            intent.putExtra("UBI_KEY_MAIN", data)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_conform_pay)
        addTranslucentView()
        // initView only styles the action bar; init must run before any click or reply, since it
        // sets ubiData and payHelper.
        initView()

        init()
    }

    private fun createItemLayout() {
        val layoutInfect = LayoutInflater.from(this)
        // Adds one row per suite item in list order; it is called once from init, so a second call
        // would duplicate rows. A null salePrice shows as "0".
        for (bean in ubiData.suiteList) {
            val view = layoutInfect.inflate(R.layout.ubi_device_item2, null, false)
            view.findViewById<TextView>(R.id.vDeviceItemName).text = bean.packageName
            view.findViewById<TextView>(R.id.vDeviceItemPrice).text = ("\uffe5" + (bean.salePrice ?: "0"))
            vDeviceLayout.addView(view)
        }
    }

    fun init() {
        // A missing extra or one of another type makes this cast throw.
        ubiData = intent.getSerializableExtra("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean

        vInputAddressLayout.setOnClickListener(clickListener)
        // payHelper must exist before vPay can trigger the order reply, which calls startChoosePay
        // on it.
        payHelper = PayMentHelper(this)
        vReset.setOnClickListener {
            UbiMainActivity.instance(this@UbiConformPayActivity, ubiData)
            finish()
        }

        // The fields below are first filled from ubiData; the "ubiCalcPrice" reply in uiSuccess
        // overwrites them with recalculated values.
        ubiCalcPrice(ubiData)

        vDiscountPolicy.text = getString(R.string.ubi_tip10, ubiData.policyDiscountAmount ?: "")
        vDiscountReturn.text = getString(R.string.ubi_tip11, ubiData.dailyCashBack ?: "")
        vOrderAllPrice.text = ubiData.iovSuiteTotalAmount ?: ""

        // The saved address is shown only when all three fields are non-empty; a name and phone
        // with a blank address still show the input layout.
        if (!ubiData.receiptName.isNullOrEmpty() && !ubiData.receiptPhone.isNullOrEmpty() && !ubiData.receiptAddress.isNullOrEmpty()) {
            vInputAddressLayout.visibility = View.GONE
            vHasAddressLayout.visibility = View.VISIBLE
            vUserName.text = (ubiData.receiptName ?: "") + " " + (ubiData.receiptPhone ?: "")
            vAddress.text = (ubiData.receiptAddress) ?: ""
        } else {
            vInputAddressLayout.visibility = View.VISIBLE
            vHasAddressLayout.visibility = View.GONE
        }

        createItemLayout()

        vPay.setOnClickListener {
            ubiCreateIovSuiteOrder()
        }
    }

    // Only each item's packageId is copied into the request items, other fields left at their
    // defaults, sent with the orderId.
    private fun ubiCalcPrice(ubiDataBean: UbiInuranceOrderInfo.DetailBean) {
        val data = ArrayList<IovSuiteListBean.IovSuiteItem>()
        for (bean in ubiDataBean.suiteList) {
            val tempData = IovSuiteListBean.IovSuiteItem()
            tempData.packageId = bean.packageId
            data.add(tempData)
        }
        val postData = PackagePostData.ubiCalcPrice(ubiDataBean.orderId, data)
        netPost("ubiCalcPrice", postData, UbiCalcPriceBean::class.java)
    }


    // Request code 301 must match the check in onActivityResult, or the picked address is ignored.
    val clickListener = View.OnClickListener {
        val intent = Intent()
        intent.setClass(this, ManageAddressActivity::class.java)
        intent.putExtra("addressflag", 0)
        startActivityForResult(intent, 301)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 301) {
            // ManageAddressActivity hands back the chosen address under "addressInfo".
            if (resultCode == RESULT_OK) {
                //地址
                val info = data?.getSerializableExtra("addressInfo") as GetDeliveryAddressListBean.AddressInfo
                // A missing "addressInfo" extra makes the cast above throw. The address joins area
                // and detail with no separator, so "A" and "B" give "AB"; a null part becomes
                // empty.
                val addressBean = UbiAddressBean().apply {
                    receiptName = info.recipientsName
                    receiptPhone = info.recipientsPhone
                    receiptAddress = (info.locationArea ?: "") + (info.detailAddress ?: "")
                }
                addressData = addressBean
                vInputAddressLayout.visibility = View.GONE
                vHasAddressLayout.visibility = View.VISIBLE
                vUserName.text = (addressBean.receiptName ?: "") + " " + (addressBean.receiptPhone ?: "")
                vAddress.text = (addressBean.receiptAddress) ?: ""
                // The order is told of the chosen address, as UBIAddressActivity does, before it is paid.
                showProgressHUD("ubiImprovingInsuranceOrder")
                // Empty strings fill the first and fourth arguments; uiSuccess has no branch for
                // this thread name, so its reply only reaches the base class.
                netPost("ubiImprovingInsuranceOrder", PackagePostData.ubiImprovingInsuranceOrder("", addressBean.receiptPhone,
                        addressBean.receiptName, "", addressBean.receiptAddress, ubiData.orderId), OFBaseBean::class.java)
            }
        }
    }

    // 下单
    private fun ubiCreateIovSuiteOrder() {
        // The request carries only orderId; its reply is handled in the "ubiCreateIovSuiteOrder"
        // branch of uiSuccess.
        val postBean = PackagePostData.ubiCurrentIovSuiteOrderPaymentInfo(ubiData.orderId)

        showProgressHUD("ubiCreateIovSuiteOrder")
        netPost("ubiCreateIovSuiteOrder", postBean, UbiCreateIovSuiteOrderBean::class.java)
    }

    lateinit var payHelper: PayMentHelper

    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        when (msg?.threadName) {
            "ubiCreateIovSuiteOrder" -> {
                // The chooser is shown first; PayInfo is built only after a payment method is
                // picked in the callback.
                val responseBean = msg.responsebean as UbiCreateIovSuiteOrderBean
                val managerSingle = RoadLensManager.getInstance(this)
                payHelper.startChoosePay(object : com.tordalia.roadlens.util.PayMentHelper.PayHelpCallBack {
                    override fun payment(payMethod: String?) {
                        val detailBean = responseBean.detail

                        val orderInfo = PayInfo.createPayInfo(detailBean.orderId, detailBean.price.toDouble(), detailBean.serverNoticeURL,
                                detailBean.paymentSystemId, "", detailBean.fee, "", "", payMethod, detailBean.appId, detailBean.prepayId,
                                detailBean.noncestr, detailBean.timeStamp, detailBean.jsapiSign)


                        val payInterface = managerSingle.roadLensPayInterface
                        // With no pay interface registered, picking a method does nothing.
                        if (payInterface != null) {
                            payInterface.roadlensPay(this@UbiConformPayActivity, orderInfo, object : RoadlensPayCallBack {
                                override fun roadlensPaySuccess(orderId: String?) {
                                    // Success opens the finish screen and closes this one; failure
                                    // toasts the message and stays here; cancel does nothing.
                                    startActivity(Intent(this@UbiConformPayActivity, UbiFinishActivity::class.java))
                                    finish()
                                }

                                override fun roadlensPayFailture(errorMsg: String?) {
                                    showToast(errorMsg)
                                }

                                override fun roadlensPayCancel() {
                                }
                            })
                        }
                    }
                })
            }
            "ubiCalcPrice" -> {
                // Overwrites the discount, cashback and total text that init set from ubiData.
                val responseData = msg.responsebean as UbiCalcPriceBean
                val detail = responseData.detail

                vDiscountPolicy.text = getString(R.string.ubi_tip10, detail.policyDiscountAmount ?: "")
                vDiscountReturn.text = getString(R.string.ubi_tip11, detail.dailyCashBack ?: "")
                vOrderAllPrice.text = detail.iovSuiteTotalAmount ?: ""
            }
        }
    }

    fun initView() {
        // The title is white, and the back button uses a white icon with no background, drawn over
        // the custom action bar background.
        setTitles("待支付")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }
}
