/*
 * Shows one UBI insurance order as a package screen: header fields, commercial and compulsory
 * coverage in a RecyclerView, and one row per device suite. Control runs onCreate, then initView,
 * then netInfo, which posts a request tagged "ubiInuranceOrderInfo". The response returns through
 * uiSuccess under that tag, which fills the header and calls filterInstranceData and
 * filterSuiteData.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.apai.vmaster.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFNetMessage
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.activity_ubi_insurance_package.*

/**
 * 保险套餐
 */
class UbiInsurancePackageActivity:BaseActivtiy() {

    // Built in init, so it is ready before onCreate; it shows the default image while loading and
    // for an empty URL, and caches loaded images in memory.
    protected lateinit var mOptions: DisplayImageOptions

    init {
        mOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imagedefault)
                .showImageForEmptyUri(R.drawable.imagedefault)
                .cacheInMemory(true)
                .build()
    }

    companion object {
        /**
         * Puts objid as a String under the same key that UbiHelper's launchers fill with an Int.
         */
        fun instance(context: Context, objid:String){
            val intent = Intent()
            intent.setClass(context,UbiInsurancePackageActivity::class.java)
            intent.putExtra(UbiHelper.UBI_KEY_MAIN,objid)
            context.startActivity(intent)
        }
    }


    // The layout is set first because initView and the response handler reach views and the action
    // bar through it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_insurance_package)
        addTranslucentView()
        initView()
        netInfo()
    }

    private fun netInfo() {
        showProgressHUD("ubiInuranceOrderInfo")
        // getStringExtra gives null when no String is stored under this key, e.g. when an Int was
        // put there, and the request then uses the default car's objId.
        val key = intent.getStringExtra(UbiHelper.UBI_KEY_MAIN)
        netPost("ubiInuranceOrderInfo", PackagePostData.ubiInuranceOrderInfo("",key
                ?: MyApplication.getDefaultCar().objId), UbiInuranceOrderInfo::class.java)
    }

    // Responses are routed by the thread name given to netPost; a null msg matches no branch and
    // is ignored.
    override fun uiSuccess(msg: OFNetMessage?) {
        when (msg?.threadName) {
            "ubiInuranceOrderInfo" -> {
                // The cast relies on netPost having been given UbiInuranceOrderInfo::class.java
                // for this tag.
                val detail = (msg!!.responsebean as UbiInuranceOrderInfo).detail
                /**设置保险品牌图片*/
                ImageLoader.getInstance().displayImage(detail.insuranceCompanyLogoUrl, vCompanyIcon, mOptions)
                /**设置保险公司名称*/
                vInsuranceCompany.setText(detail.insuranceCompany ?: "")
                /**设置车牌号码*/
                vLpno.setText(detail.lpno ?: "")
                /**设置投保费用*/
                vAllPrice.setText("￥ " + (detail.totalPremium ?: ""))
                /**设置投保市*/
                vInsuranceCity.setText(detail.insuredCity ?: "")
                /**设置优惠政策*/
                vDiscountPolicy.setText(getString(R.string.ubi_tip10,detail.policyDiscountAmount ?: ""))
                /**设置返现*/
                vDiscountReturn.setText(getString(R.string.ubi_tip11,detail.dailyCashBack ?: ""))

                /**过滤保险公司确认的项目*/
                filterInstranceData(detail)
                filterSuiteData(detail)
            }
        }

    }

    /**过滤设备数据*/
    private fun filterSuiteData(data: UbiInuranceOrderInfo.DetailBean) {
        /**添加设备数据-勾选*/
        if (data.suiteList.isEmpty()){
            // With no suites the bottom menu is hidden and no rows are added.
            vUbiBottomMenu.visibility = View.GONE
        }else{
            vUbiBottomMenu.visibility = View.VISIBLE
            data.suiteList
                    .forEach {
                        // Inflated with no parent, so the size comes from the params passed to
                        // addView: full width, wrapped height. A null price shows just "￥".
                        val deviceView = LayoutInflater.from(this).inflate(R.layout.ubi_device_item2, null, false)
                        deviceView.findViewById<TextView>(R.id.vDeviceItemName).setText(it.packageName ?: "")
                        deviceView.findViewById<TextView>(R.id.vDeviceItemPrice).setText("￥" + (it.salePrice ?: ""))
                        vDeviceListLayout.addView(deviceView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
        }
    }

    /**过滤保险公司已确认的项目*/
    private fun filterInstranceData(data: UbiInuranceOrderInfo.DetailBean) {
        val commericalList = ArrayList<UbiPackageitemBean>()
        val trafficList = ArrayList<UbiPackageitemBean>()
        // Each package date prefers its own type's date and falls back to the shared guaranteeDate
        // when that is null.
        var commericalDate = data.commercialGuaranteeDate
        if (commericalDate == null){
            commericalDate = data.guaranteeDate
        }
        // The package is built around the still-empty list, which the coverage loop below fills.
        val commericalPackage = UbiPackageBean(UbiHelper.UBI_INSTRANCE_BUSINESS, commericalDate, commericalList, data.commercialPremium)
        var trafficDate = data.compulsoryGuaranteeDate
        if (trafficDate == null){
            trafficDate = data.guaranteeDate
        }
        val trafficPackage = UbiPackageBean(UbiHelper.UBI_INSTRANCE_TRAFFIC, trafficDate, trafficList, data.compulsoryPremium)
        data.coverageList.forEach {
            val item = UbiPackageitemBean(it.insuranceName, it.insurancePremium, it.insuranceAmount,"0")
            // Type "1" goes to the commercial list and "0" to the compulsory one; any other type
            // is left out of both.
            if (it.insuranceType == "1"){
                commericalList.add(item)
                item.instranceType = UbiHelper.UBI_INSTRANCE_BUSINESS
            }else if (it.insuranceType == "0"){
                trafficList.add(item)
                item.instranceType = UbiHelper.UBI_INSTRANCE_TRAFFIC
            }
        }

        /**保险列表*/
        vInsuranceRecy.layoutManager = LinearLayoutManager(this)
        val mDecoration = UbiRecycleViewDecoration(this, 0, resources.getDimensionPixelOffset(com.tordalia.vhr.R.dimen.dimen_2), 0, 0)
        vInsuranceRecy.addItemDecoration(mDecoration)
        // Both packages are always listed, commercial first, even when a list stayed empty.
        val insuranceAdapter = UbiPackageAdapter(listOf(commericalPackage, trafficPackage))
        vInsuranceRecy.adapter = insuranceAdapter
    }

    fun initView() {
        /*title style*/
        setTitles("保险套餐")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }

}
