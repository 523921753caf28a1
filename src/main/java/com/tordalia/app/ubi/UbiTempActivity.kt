/*
 * Routes the user to a UBI screen based on the order state of the default car. onCreate requires a
 * default car and reads the entry type. Entry type 1 waits for the first window focus to show a
 * dialog, and the order request is sent only from that dialog's positive button; any other entry
 * type sends the request at once. The result comes back through uiSuccess, uiError or uiFinish,
 * and uiSuccess picks the next screen from orderStatus and iovSuiteOrderStatus.
 */
package com.tordalia.app.ubi

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.widget.Toast
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.pref.InitPrefenrence
import com.tordalia.app.ui.activity.CarHabitActivity
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFNetMessage

class UbiTempActivity: BaseActivtiy() {

    /**
     *
     * 1-弹框提示保单已成功购买
     * 2-订单完成时进入UBI首页
     */
    var entranceType:Int? = null

    private var  showDialog = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Later steps dereference getDefaultCar() without checks, so the activity closes at once
        // when there is none.
        if (MyApplication.getDefaultCar() ==null ){
            finish()
            return
        }
        // getIntExtra falls back to 0, so a missing extra gives 0, which matches neither 1 nor 2
        // below.
        entranceType = intent.getIntExtra("UBI_KEY_MAIN", 0)
        showDialog = entranceType !=null && entranceType == 1
        if (!showDialog) {
            UbiNet(MyApplication.getDefaultCar().objId)
        }

    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        //第一次弹出提醒
        if (showDialog && hasFocus) {
            // The flag is cleared first: closing the dialog gives focus back to the activity, and
            // without this the dialog would open again.
            showDialog = false
            showAlertWindow()
        }

    }


    /**
     * 显示弹框
     */
    private fun showAlertWindow(){
        // The dialog cannot be cancelled, so the user must choose. "去查看" sends the order request,
        // and "取消" closes the activity without sending it.
        AlertDialog.Builder(this)
            .setTitle("提醒")
            .setCancelable(false)
            .setMessage("您的保单已成功购买,请及时查看!")
            .setPositiveButton("去查看"){dialog, _ ->
                UbiNet(MyApplication.getDefaultCar().objId)
                dialog?.dismiss()
            }.setNegativeButton("取消") { dialog, _ ->
                dialog?.dismiss()
                finish()
            }.show()

    }
    /**
     * After the base handling, the activity closes so it does not stay on screen behind the next
     * screen.
     */
    override fun uiFinish(msg: OFNetMessage?) {
        super.uiFinish(msg)
        finish()
    }

    override fun uiError(msg: OFNetMessage?) {

        // Result 780 opens the main screen with a detail whose two statuses are "-1". Any other
        // error shows resultNote as a toast.
        if ( msg!=null && msg.responsebean!=null && msg.responsebean.result == 780){
            val bean = UbiInuranceOrderInfo.DetailBean()
            bean.orderStatus = "-1"
            bean.iovSuiteOrderStatus = "-1"
            UbiMainActivity.instance(this,bean, MyApplication.getDefaultCar().objId,MyApplication.getDefaultCar().lpno)
        }else{
            Toast.makeText(this, msg?.responsebean?.resultNote,Toast.LENGTH_SHORT).show()
        }


    }

    private fun UbiNet(vehicleId: String) {
        // The same "ubiInuranceOrderInfo" name tags the progress HUD and the request, and
        // uiSuccess matches the reply by this thread name.
        showProgressHUD("", "ubiInuranceOrderInfo")
        netPost(
            "ubiInuranceOrderInfo",
            PackagePostData.ubiInuranceOrderInfo("", vehicleId),
            UbiInuranceOrderInfo::class.java
        )
    }
    override fun uiSuccess(msg: OFNetMessage?) {
        if (msg != null) {
            when {
                "ubiInuranceOrderInfo" == msg.threadName -> {
                    val ubiInuranceOrderInfo = msg.responsebean as UbiInuranceOrderInfo
                    val detailBean = ubiInuranceOrderInfo.detail

                    // toIntOrNull turns a null or non-numeric status into null, which fails every
                    // check below, so such a reply reaches UbiMainActivity.
                    val orderStatus = detailBean.orderStatus?.toIntOrNull()

                    // Example: orderStatus "5" with iovSuiteOrderStatus "2" enters here. Entry
                    // type 2 then opens the main screen with "-1" statuses, and any other entry
                    // type opens CarHabitActivity.
                    if (null != orderStatus  &&  orderStatus == 5) {
                        val iovSuiteOrderStatus = detailBean.iovSuiteOrderStatus?.toIntOrNull()
                        if (null != iovSuiteOrderStatus && iovSuiteOrderStatus == 2){

                            if (entranceType != null  &&  entranceType == 2)
                            {
                                //跳转到UBI首页 的流程
                                val bean = UbiInuranceOrderInfo.DetailBean()
                                bean.orderStatus = "-1"
                                bean.iovSuiteOrderStatus = "-1"
                                UbiMainActivity.instance(
                                        this,
                                        bean,
                                        MyApplication.getDefaultCar().objId,
                                        MyApplication.getDefaultCar().lpno
                                )
                            }else{
                                val defaultCar = MyApplication.getDefaultCar()
                                val sp = InitPrefenrence.getSharedPreferences(this);
                                val urlPrefix: String? = sp?.getString("domain_Url", "")

                                val intent = Intent(this, CarHabitActivity::class.java)
                                // The url extra, made of the stored domain_Url prefix plus a fixed
                                // path, is added only when the car has neither binding. Otherwise
                                // CarHabitActivity starts without it.
                                if (!defaultCar.isBinded && !defaultCar.isBindedRoadlens()) {
                                    intent.putExtra(
                                            "url",
                                            urlPrefix + "/vsp/app/module/view/buyInsuranceNoDevice.html")
                                    startActivity(intent)
                                } else {
                                    startActivity(intent)
                                }
                            }

                            // Returning stops the code below from opening a second screen.
                            return
                        }
                    }

                    // 判断是否已经支付了  除了支付完成跳转到支付确认页面
                    if (null != orderStatus && 5 == orderStatus && ubiInuranceOrderInfo.detail.iovSuiteOrderStatus?.toIntOrNull() == 1) {
                        UbiConformPayActivity.instance(this,ubiInuranceOrderInfo.detail)
                    } else {
                        UbiMainActivity.instance(this,ubiInuranceOrderInfo.detail)
                    }
                }
            }
        }
    }

}
