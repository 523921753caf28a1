/*
 * Shows a confirmation screen for an order whose data arrives as intent extras set by the
 * companion's instance(). It fills price labels and one row per device, then loads the address
 * list and preselects the default entry; the user can pick another address through
 * ManageAddressActivity. Paying first asks PayMentHelper for a pay type, then posts the order. The
 * response feeds the RoadLens pay call. Network replies return through uiSuccess, keyed by the tag
 * string given to netPost.
 */
package com.tordalia.app.ubi

import android.app.Activity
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
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiCreateIovSuiteOrderBean
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.activity.ManageAddressActivity
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFNetMessage
import com.tordalia.roadlens.RoadLensManager
import com.tordalia.roadlens.callback.RoadlensPayCallBack
import com.tordalia.roadlens.entity.PayInfo
import com.tordalia.roadlens.util.PayMentHelper
import kotlinx.android.synthetic.main.activity_ubi_conform_order.*

import java.io.Serializable

/**
 * ubi 确认订单页
 */
class UbiConformOrderActivity : BaseActivtiy() {

    /**
     * Set in init() from the extras; its orderId is sent when the order is created.
     */
    lateinit var ubiData: UbiInuranceOrderInfo.DetailBean
    lateinit var giftData: UbiCalcPriceBean.Detail
    /**
     * One display row and one order entry per item.
     */
    lateinit var deviceData: List<IovSuiteListBean.IovSuiteItem>
    /**
     * Stays null until the address list or the address screen supplies one; paying is refused
     * while it is null.
     */
    private var addressData: GetDeliveryAddressListBean.AddressInfo? = null
    lateinit var payHelper: PayMentHelper

    /**
     * init() must run before the address request, because the reply and later clicks read the
     * lateinit fields it sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_conform_order)
        addTranslucentView()
        initView()
        init()
        getDeliveryAddressList(0)
    }

    private fun createItemLayout() {
        val inflate = LayoutInflater.from(this)
        for (item in deviceData) {
            val view = inflate.inflate(R.layout.ubi_device_item2, null, false)
            view.findViewById<TextView>(R.id.vDeviceItemName).text = item.packageName
            // A null salePrice shows as "￥0".
            view.findViewById<TextView>(R.id.vDeviceItemPrice).text = "￥${item.salePrice ?: "0"}"
            vDeviceLayout.addView(view)
        }
    }

    private fun getDeliveryAddressList(pageNo: Int) {
        val postData = PackagePostData.getDeliveryAddressList(pageNo)
        showProgressHUD("", "getDeliveryAddressList")
        // The tag given here comes back as msg.threadName, which uiSuccess uses to route the reply
        // to dealAddress.
        netPost("getDeliveryAddressList", postData, GetDeliveryAddressListBean::class.java)
    }

    fun init() {
        // Keys must match those written in instance(); a missing extra makes the non-null cast
        // throw.
        ubiData =
            intent.getSerializableExtra("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean
        giftData =
            intent.getSerializableExtra("UBI_DEVICE_CHOOSE") as UbiCalcPriceBean.Detail

        // Unchecked cast: element types are not verified at runtime.
        deviceData =
            intent.getSerializableExtra("UBI_DEVICE_KEY") as List<IovSuiteListBean.IovSuiteItem>

        // clickListener is a property initialised when the object is built, so it is already set
        // here even though it is declared further down.
        vInputAddressLayout.setOnClickListener(clickListener)
        vHasAddressLayout.setOnClickListener(clickListener)

        //sale info
        giftData.apply {
            vDiscountPolicy.text = getString(R.string.ubi_tip10,policyDiscountAmount ?: "")
            vDiscountReturn.text = getString(R.string.ubi_tip11,dailyCashBack ?: "")
            vOrderAllPrice.text = iovSuiteTotalAmount ?: ""
        }
        createItemLayout()
        vPay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ubiCreateIovSuiteOrder()
            }
        })

        payHelper = PayMentHelper(this)
    }

    /**
     * Both address layouts share this listener; request code 301 is matched in onActivityResult.
     */
    val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            val intent = Intent()
            intent.setClass(this@UbiConformOrderActivity, ManageAddressActivity::class.java)
            intent.putExtra("addressflag", 0)
            startActivityForResult(intent, 301)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 301 && resultCode == Activity.RESULT_OK) {
            // Overrides any address chosen by dealAddress, so the user's pick wins.
            addressData =
                data?.getSerializableExtra("addressInfo") as GetDeliveryAddressListBean.AddressInfo

            vInputAddressLayout.visibility = View.GONE
            vHasAddressLayout.visibility = View.VISIBLE
            addressData?.apply {
                vUserName.text = "${recipientsName ?: ""} ${recipientsPhone ?: ""}"
                // Area and detail are joined with no separator, e.g. "A" + "B" gives "AB".
                vAddress.text = (locationArea ?: "") + (detailAddress ?: "")
            }
        }
    }

    private fun ubiCreateIovSuiteOrder() {

        // Stops before the pay-type chooser, so no order is posted without an address.
        if (addressData == null) {
            showToast("请填写地址信息!")
            return
        }
        addressData?.apply {
            payHelper.startChoosePay(object : PayMentHelper.PayHelpCallBack {
                override fun payment(payType: String?) {
                    // The recipient phone is passed in two argument positions, and the address
                    // uses the same joined text as the label.
                    val postMap = PackagePostData.ubiCreateIovSuiteOrder(
                        ubiData.orderId,
                        deviceData,
                        recipientsPhone,
                        (locationArea ?: "") + (detailAddress ?: ""),
                        recipientsName,
                        recipientsPhone,
                        payType
                    )
                    showProgressHUD("ubiCreateIovSuiteOrder")
                    // payType is attached as the message object and read back as msg.object in
                    // uiSuccess to build PayInfo.
                    netPost(
                        "ubiCreateIovSuiteOrder",
                        postMap,
                        UbiCreateIovSuiteOrderBean::class.java,
                        payType
                    )
                }
            })
        }
    }


    private fun dealAddress(addressBean: GetDeliveryAddressListBean) {
        val detail = addressBean.detail
        // An empty list shows the input prompt in place of the address block.
        if (detail.list.isEmpty()) {
            vInputAddressLayout.visibility = View.VISIBLE
            vHasAddressLayout.visibility = View.GONE
        } else {

            vInputAddressLayout.visibility = View.GONE
            vHasAddressLayout.visibility = View.VISIBLE
            // The loop does not stop at the first match, so the last item flagged "1" is kept.
            // With no flagged item, addressData keeps its earlier value and the labels may show
            // blank text.
            for (item in detail.list) {
                when (item.isDefaultAddress) {
                    "1" -> {
                        addressData = item
                    }
                }
            }
            vUserName.text = "${addressData?.recipientsName ?: ""} ${addressData?.recipientsPhone ?: ""}"
            vAddress.text = (addressData?.locationArea ?: "") + (addressData?.detailAddress ?: "")

        }
    }


    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)

        // Each branch handles the reply for one tag passed to netPost.
        when (msg?.threadName) {
            "getDeliveryAddressList" -> {
                val bean = msg?.responsebean as GetDeliveryAddressListBean
                dealAddress(bean)
            }
            "ubiCreateIovSuiteOrder" -> {
                val bean = msg?.responsebean as UbiCreateIovSuiteOrderBean
                val roadLensManager = RoadLensManager.getInstance(this)
                // All payment fields come from the order reply, apart from the pay type taken from
                // msg.object and the empty strings.
                val payinfo = PayInfo.createPayInfo(
                    bean.detail.orderId,
                    bean.detail.price.toDouble(),
                    bean.detail.serverNoticeURL,
                    bean.detail.paymentSystemId,
                    "",
                    bean.detail.fee,
                    "",
                    "",
                    msg?.`object` as String,
                    bean.detail.appId,
                    bean.detail.prepayId,
                    bean.detail.noncestr,
                    bean.detail.timeStamp,
                    bean.detail.jsapiSign
                )

                // With a null pay interface the safe call does nothing, so the screen stays open.
                roadLensManager.roadLensPayInterface?.roadlensPay(
                    this, payinfo,
                    object : RoadlensPayCallBack {
                        override fun roadlensPaySuccess(param: String?) {
                            startActivity(Intent(this@UbiConformOrderActivity,UbiFinishActivity::class.java))
                            // Closing after starting UbiFinishActivity keeps this screen out of
                            // the back stack.
                            finish()
                        }

                        // Cancel leaves the screen as it is, so the user can pay again.
                        override fun roadlensPayCancel() {
                        }

                        override fun roadlensPayFailture(param: String?) {
                            showToast(param)
                        }
                    }
                )
            }
        }
    }

    fun initView() {
        setTitles("确认订单")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }

    companion object {
        /**
         * Entry point for this screen; the three extras it writes are the ones init() reads.
         */
        fun instance(
            context: Context, data: UbiInuranceOrderInfo.DetailBean,
            deviceData: List<IovSuiteListBean.IovSuiteItem>,
            giftData: UbiCalcPriceBean.Detail
        ) {
            val intent = Intent()
            intent.setClass(context, UbiConformOrderActivity::class.java)
            intent.putExtra("UBI_KEY_MAIN", data)
            // The cast makes putExtra take the Serializable overload for the list.
            intent.putExtra("UBI_DEVICE_KEY", deviceData as Serializable)
            intent.putExtra("UBI_DEVICE_CHOOSE", giftData)
            context.startActivity(intent)
        }
    }
}
