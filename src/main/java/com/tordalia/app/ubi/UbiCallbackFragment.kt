/*
 * Shows one insurance order's details, lets the user choose gift suites, reprices the order and
 * then sends a cash-back phone number. onActivityCreated fills the views from the order bean in
 * the arguments, then requests the suite list. That reply marks the suites the order already
 * holds, fills the gifts list view and asks for a price, and the price reply rewrites the
 * discount, cash-back and total texts. Submitting opens a phone prompt and posts the number with
 * the order id. That reply opens the confirm screen with the current gifts and price detail, then
 * finishes the host activity.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.apai.vmaster.R
import com.apai.xfinder4personal.R as AppR
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.IovSuiteListBean
import com.tordalia.app.bean.UbiCalcPriceBean
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseFragment
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import java.util.LinkedHashMap

class UbiCallbackFragment : BaseFragment() {
    lateinit var dataBean: UbiInuranceOrderInfo.DetailBean
    /**
     * Holds the latest price reply, or the empty bean made on submit. The phone reply only moves
     * on while this is non-null.
     */
    var pricaBean: UbiCalcPriceBean? = null
    companion object {
        /**
         * Stores the order under "UBI_KEY_MAIN" and the device id under "UBI_DEVICE_KEY". init
         * reads these same keys, so both sides must change together.
         */
        fun instance(data: UbiInuranceOrderInfo.DetailBean, objid: String): UbiCallbackFragment {
            val f = UbiCallbackFragment()
            val bun = Bundle()
            bun.putSerializable("UBI_KEY_MAIN", data)
            bun.putString("UBI_DEVICE_KEY", objid)
            f.arguments = bun

            return f
        }
    }

    protected var mOptions: DisplayImageOptions = DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.imagedefault).showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory(true)
        .build()
    /**
     * init must run first: iovSuiteList's reply reads mSelectGift and dataBean, and init is what
     * fills them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        iovSuiteList()
    }


    private fun ubiImprovingInsuranceOrder(cashBackContactPhone: String) {
        showProgressHUD("ubiImprovingInsuranceOrder")
        // Only the phone and the order id carry values; the four other fields go out as empty
        // strings.
        val msg = PackagePostData.ubiImprovingInsuranceOrder("", "", "", cashBackContactPhone, "", dataBean.orderId)
        netPost("ubiImprovingInsuranceOrder", msg, OFBaseBean::class.java)
    }

    /**
     * Takes the argument's device id, or the default car's objId when the key is missing. The
     * package screen falls back to the same id.
     */
    var curObjid: String? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The chosen index defaults to 0 when the extra is absent. It is pushed into the
                // gifts view before repricing, so the price request already sees the new choice.
                101 -> {
                    val index: Int? = data?.getIntExtra("UBI_DEVICE_CHOOSE", 0)
                    requireView().findViewById<UbiGiftsListView>(AppR.id.vGifView).chooseIndex = index!!
                    ubiCalcPrice()
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_ubi_callback,container,false)
    }

    private fun init( ) {

        dataBean = arguments?.getSerializable("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean
        curObjid = arguments?.getString("UBI_DEVICE_KEY",MyApplication.getDefaultCar().objId)

        requireView().findViewById<TextView>(AppR.id.vPolicy).text = getString(R.string.ubi_tip17, dataBean.insuranceNo)
        requireView().findViewById<TextView>(AppR.id.vDiscountPolicy).text =
            getString(R.string.ubi_tip10, dataBean.policyDiscountAmount)
        requireView().findViewById<TextView>(AppR.id.vDiscountReturn).text =
            getString(R.string.ubi_tip11, dataBean.dailyCashBack)
        requireView().findViewById<TextView>(AppR.id.vAllPriceNum).text = dataBean.totalPremium
        // Keyed by packageId, so a repeated id keeps its last bean. LinkedHashMap keeps insertion
        // order.
        for (i in dataBean.suiteList) {
            mSelectGift[i.packageId] = i
        }
        ImageLoader.getInstance().displayImage(dataBean.insuranceCompanyLogoUrl,requireView().findViewById<ImageView>(AppR.id.vCompanyIcon),mOptions)
        requireView().findViewById<TextView>(AppR.id.vInsuranceCompany).text = dataBean.insuranceCompany
        requireView().findViewById<TextView>(AppR.id.vLpno).text = dataBean.lpno
        // The total appears twice, raw and with a yuan sign. Price replies update only
        // vAllPriceNum.
        requireView().findViewById<TextView>(AppR.id.vAllPrice).text ="￥"+ dataBean.totalPremium
        requireView().findViewById<TextView>(AppR.id.submitPay).setOnClickListener {
            // Submitting works even before any price response. An empty bean then has a null
            // detail, which the phone reply fills from the order.
            if (pricaBean == null) {
                pricaBean = UbiCalcPriceBean()
            }
            pricaBean?.let {
                requireView().findViewById<UbiAlertWindow>(AppR.id.vAlertWindow).visibility = View.VISIBLE
                requireView().findViewById<UbiAlertWindow>(AppR.id.vAlertWindow).showPhone(object : UbiAlertWindow.UbiAlertCallBack {
                    override fun onPhoneGet(phone: String) {
                        // The number is saved with the order first; the reply opens the confirm screen.
                        ubiImprovingInsuranceOrder(phone)
                    }
                })
            }
        }
        // Every change of gift choice sends a new price request built from the view's current
        // data.
        requireView().findViewById<UbiGiftsListView>(AppR.id.vGifView).gifCallBack = object : UbiGiftsListView.GifCallBack {
            override fun chooseGit() {
                ubiCalcPrice()
            }
        }
        requireView().findViewById<TextView>(AppR.id.vPolicy).setOnClickListener {
            activity?.let { it1 -> UbiInsurancePackageActivity.instance(it1,curObjid?:MyApplication.getDefaultCar().objId) }
        }

    }

    private fun ubiCalcPrice() {
        // Sends the order id with the gifts view's current selection. The reply is handled under
        // the "ubiCalcPrice" thread name.
        val msg = PackagePostData.ubiCalcPrice(dataBean.orderId, requireView().findViewById<UbiGiftsListView>(AppR.id.vGifView).getGifData())
        netPost("ubiCalcPrice", msg, UbiCalcPriceBean::class.java)
    }

    private fun iovSuiteList() {
        val msg = PackagePostData.iovSuiteList()
        showProgressHUD("iovSuiteList")
        netPost("iovSuiteList", msg, IovSuiteListBean::class.java)
    }

    /**
     * Initialized when the fragment is constructed, so init can fill it even though it is declared
     * further down.
     */
    private val mSelectGift: MutableMap<String, UbiInuranceOrderInfo.SuiteListBean> = LinkedHashMap()

    // The support library's Fragment has no requireView().
    private fun requireView(): View = view!!

    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        when (msg?.threadName) {
            "iovSuiteList" -> {
                val iovSuiteListBean = msg.responsebean as IovSuiteListBean
                // A sub type whose packageId is already in the order marks its suite as checked.
                // With several matches the last one wins: for sub types A, B, C with A and C in
                // the order, selectIndex ends at 2.
                for (i in iovSuiteListBean.detail.dataList) {
                    for (j in i.packageSubTypeList.indices) {
                        if (mSelectGift[i.packageSubTypeList[j].packageId] != null) {
                            i.iccheck = true
                            i.selectIndex = j
                        }
                    }
                }
                requireView().findViewById<UbiGiftsListView>(AppR.id.vGifView).setData(iovSuiteListBean.detail.dataList, this@UbiCallbackFragment)
                // The first price request goes out only after setData, so it carries the
                // preselected suites.
                ubiCalcPrice()
            }
            "ubiCalcPrice" -> {
                val calcBean = msg.responsebean as UbiCalcPriceBean
                pricaBean = calcBean
                val detail = calcBean.detail

                // A null field blanks the text rather than formatting a null into the template.
                requireView().findViewById<TextView>(AppR.id.vDiscountPolicy).text = if (null !=detail.policyDiscountAmount) getString(R.string.ubi_tip10, detail.policyDiscountAmount.toBlank()) else ""
                requireView().findViewById<TextView>(AppR.id.vDiscountReturn).text = if (null !=detail.dailyCashBack) getString(R.string.ubi_tip11, detail.dailyCashBack.toBlank())else ""
                requireView().findViewById<TextView>(AppR.id.vAllPriceNum).text = if (null !=detail.iovSuiteTotalAmount)  detail.iovSuiteTotalAmount.toBlank() else ""
            }
            "ubiImprovingInsuranceOrder" -> {
                // The phone is saved: fill a missing detail from the order, then open the confirm
                // screen and close this one.
                pricaBean?.let { itPri ->
                    if (itPri.detail == null) {
                        // Built from the order's own amounts, so the confirm screen always gets a
                        // non-null detail, even when no price reply arrived.
                        itPri.detail = UbiCalcPriceBean.Detail()
                        itPri.detail.policyDiscountAmount = dataBean.policyDiscountAmount
                        itPri.detail.dailyCashBack = dataBean.dailyCashBack
                        itPri.detail.iovSuiteTotalAmount = dataBean.iovSuiteTotalAmount
                    }
                    activity?.let { it1 -> UbiConformOrderActivity.instance(it1, dataBean,requireView().findViewById<UbiGiftsListView>(AppR.id.vGifView).getGifData(), itPri.detail ) }
                    // Closes the host activity right after starting the confirm screen, so going
                    // back does not return here.
                    activity?.finish()
                }
            }
        }
    }
}
