/*
 * Shows an insurance offer screen for one car: a list of gifts to choose from, an underlined offer
 * text and a status alert. onActivityCreated runs init, which reads the fragment arguments and
 * shows the order status, and then requests the gift list. Each request is sent with a thread
 * name, and uiSuccess uses that name to pick its branch. The gift list response fills the list
 * view and sets giftData. Only after that does tapping the offer text create an order from the
 * chosen gifts and open its web page.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.apai.vmaster.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.IovSuiteListBean
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.bean.ubiCreateInsuranceOrderBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseFragment
import com.tordalia.network.OFNetMessage

class UbiMaiFragment : BaseFragment() {

    /**
     * Set by the iovSuiteList response; getH5Url does nothing while it is null.
     */
    var giftData: IovSuiteListBean.Detail? = null
    var carObjId: String? = null
    var lpno: String? = null
    /**
     * Assigned in dealStatus, which init calls before anything reads it.
     */
    lateinit var statusData: UbiInuranceOrderInfo.DetailBean

    companion object {
        /**
         * Stores its values under the same keys that init reads back.
         */
        fun instance(data: UbiInuranceOrderInfo.DetailBean, objid: String, lpno: String): UbiMaiFragment {
            return UbiMaiFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("UBI_KEY_MAIN", data)
                bundle.putString("UBI_DEVICE_KEY", objid)
                bundle.putString("UBI_LPNO", lpno)
                arguments = bundle
            }
        }
    }

    // Requests the insurance order info for the selected car, or the default car
    private fun ubiDetail() {
        // The result comes back in uiSuccess under this same thread name.
        netPost("ubiInuranceOrderInfo",
                PackagePostData.ubiInuranceOrderInfo("", carObjId ?: MyApplication.getDefaultCar().objId),
                UbiInuranceOrderInfo::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_ubi_main, container, false)
    }

    /**
     * init runs here rather than in onCreateView because it uses view!!, which is only set once
     * onCreateView has returned.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
        iovSuiteList()
    }

    private fun iovSuiteList() {

        val postData = PackagePostData.iovSuiteList()
        showProgressHUD("iovSuiteList")
        netPost("iovSuiteList", postData, IovSuiteListBean::class.java)
    }

    private fun init() {
        var textV: TextView = view!!.findViewById(com.apai.xfinder4personal.R.id.offerText)
        val textV2 = view!!.findViewById<TextView>(com.apai.xfinder4personal.R.id.offerText)
        val text = textV2.text
        val span = SpannableStringBuilder(text)
        // The span runs from 0 to the full length, so the whole existing text is underlined.
        span.setSpan(UnderlineSpan(), 0, span.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textV.text = span
        textV.setOnClickListener {
            getH5Url()
        }

        val arguments = arguments
        // The arguments must hold the detail bean put in by instance, or this cast throws.
        val data = arguments?.getSerializable("UBI_KEY_MAIN") as UbiInuranceOrderInfo.DetailBean

        // The default car's value is used only when the key is absent from the arguments.
        carObjId = arguments?.getString("UBI_DEVICE_KEY", MyApplication.getDefaultCar().objId)
        lpno = arguments?.getString("UBI_LPNO", MyApplication.getDefaultCar().lpno)

        dealStatus(data)

    }

    /**
     * Hands the order detail to the alert view and hides it, then shows it again only for statuses
     * 3 and 4. For example, "3" parses to 3 and shows the payment view. A null or non-numeric
     * status leaves the alert hidden.
     */
    fun dealStatus(data: UbiInuranceOrderInfo.DetailBean) {
        statusData = data

        view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).setData(statusData)

        view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).visibility = View.GONE

        when (statusData.orderStatus?.toIntOrNull()) {
            3 -> {
                view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).visibility = View.VISIBLE
                view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).showPayMent()

            }
            4 -> {
                view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).visibility = View.VISIBLE
                view!!.findViewById<UbiAlertWindow>(com.apai.xfinder4personal.R.id.vAlertView).showPaying()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only an OK result for request code 101 changes the gift selection; a missing extra gives
        // index 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            val choose = data?.getIntExtra("UBI_DEVICE_CHOOSE", 0)
            view!!.findViewById<UbiGiftsListView>(com.apai.xfinder4personal.R.id.vGiftListView).chooseIndex = choose!!
        }

    }

    /**
     * Sends the plate, car id, user id and chosen gifts to create an order. Any plate or car id
     * left null falls back to the default car.
     */
    private fun getH5Url() {

        if (giftData != null) {

            val car = MyApplication.getDefaultCar()
            val lpno = lpno ?: car.lpno
            val objId = carObjId ?: car.objId

            val postData = PackagePostData.ubiCreateInsuranceOrder(lpno, objId, MyApplication.getPref().userId,
                    getChooseData())
            showProgressHUD("ubiCreateInsuranceOrder")
            netPost("ubiCreateInsuranceOrder", postData, ubiCreateInsuranceOrderBean::class.java)


        }
    }


    /**
     * 获取选择的数据
     */
    private fun getChooseData(): List<IovSuiteListBean.IovSuiteItem> {

        // Copies the view's chosen gifts into a new list, so the request keeps its own list.
        val data = arrayListOf<IovSuiteListBean.IovSuiteItem>()
        data.addAll(view!!.findViewById<UbiGiftsListView>(com.apai.xfinder4personal.R.id.vGiftListView).getGifData())
        return data

    }

    /**
     * Each branch matches the thread name given to netPost; names with no branch are ignored.
     */
    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)

        when (msg?.threadName) {
            "iovSuiteList" -> {

                val data = msg.responsebean as IovSuiteListBean

                giftData = data.detail

                view!!.findViewById<UbiGiftsListView>(com.apai.xfinder4personal.R.id.vGiftListView).setData(data.detail.dataList, this)

            }

            "ubiInuranceOrderInfo" -> {

                val data = msg.responsebean as UbiInuranceOrderInfo

                // Status 5 reopens UbiMainActivity with only the detail extra, so it uses the
                // default car's id. Because 5 is not below 5, it shows the callback fragment. The
                // current activity then finishes.
                if (data.detail.orderStatus?.toIntOrNull() == 5) {
                    val intent = Intent()
                    intent.setClass(context, UbiMainActivity::class.java)
                    intent.putExtra("UBI_KEY_MAIN", data.detail)
                    context?.startActivity(intent)
                    activity?.finish()
                } else {

                    // Any other status stays on this screen and updates the alert.
                    dealStatus(data.detail)

                }

            }

            "ubiCreateInsuranceOrder" -> {
                val ubiData = msg.responsebean as ubiCreateInsuranceOrderBean

                activity?.run {
                    UbiWebViewActivity.gotoUbiWeb(this, ubiData.detail.insuranceH5Url, this@UbiMaiFragment)
                }

            }


        }

    }

}
