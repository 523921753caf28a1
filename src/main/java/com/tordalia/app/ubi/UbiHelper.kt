/*
 * Holds the shared UBI constants (request code, policy status numbers, intent extra keys and the
 * "1"/"0" commercial and compulsory insurance keys) and the launch helpers. Each launcher opens
 * UbiTempActivity with an Int under UBI_KEY_MAIN that picks the screen: 0 from ubiStart, 1 from
 * showUbiWindow and 2 from ubiStartFrom4sService. One DecimalFormat is shared for price text.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import java.text.DecimalFormat

class UbiHelper {

    companion object {



        /**UBIRequestCode*/
        const val UBI_REQUEST_CODE = 301
        /**保单状态提交保单*/
        const val UBI_STATUS_CREATE = 1
        /**保单状态搜索保单，还没有输入车主信息*/
        const val UBI_STATUS_PRICED = 2
        /**保单状态确认报价*/
        const val UBI_STATUS_PAID = 3
        /**保单状态输入车主待支付*/
        const val UBI_STATUS_VERRFY = 4
        /**保单状态支付成功*/
        const val UBI_STATUS_SUCCESS = 5
        /**---------------------各类Key---------------------*/
        const val UBI_KEY_MAIN = "UBI_KEY_MAIN"
        const val UBI_KEY_TITLE = "UBI_KEY_TITLE"
        const val UBI_DEVICE_KEY = "UBI_DEVICE_KEY"
        const val UBI_DEVICE_CHOOSE = "UBI_DEVICE_CHOOSE"
        const val UBI_ADDRESS_KEY = "UBI_ADDRESS_KEY"
        const val UBI_WEB_URL = "UBI_WEB_URL"
        /**商业险Key*/
        const val UBI_INSTRANCE_BUSINESS = "1"
        /**交强险Key*/
        const val UBI_INSTRANCE_TRAFFIC = "0"
        const val UBI_LPNO = "UBI_LPNO"

        /**
         * setFlags replaces every flag on the intent, so a caller passing its own flag loses the
         * single-top default rather than adding to it.
         */
        fun ubiStart(context: Context, flag:Int = Intent.FLAG_ACTIVITY_SINGLE_TOP){
            val intent = Intent()
            intent.setClass(context, UbiTempActivity::class.java)
            intent.setFlags(flag)
            /**ubi主页Key为0*/
            intent.putExtra(UBI_KEY_MAIN,0)
            context.startActivity(intent)
        }
        fun ubiStartFrom4sService(context: Context){
            val intent = Intent()
            intent.setClass(context, UbiTempActivity::class.java)
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            /**ubi跳转Key为2*/
            intent.putExtra(UBI_KEY_MAIN,2)
            context.startActivity(intent)
        }

        fun showUbiWindow(context: Context){
            val intent = Intent()
            intent.setClass(context, UbiTempActivity::class.java)
            // Clear-top, unlike the other two launchers, finishes any activities stacked above an
            // existing UbiTempActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(UBI_KEY_MAIN, 1)
            context.startActivity(intent)
        }

        /**
         * "#.##" keeps at most two decimals and drops trailing zeros, e.g. 3.0f gives "3" and
         * 12.5f gives "12.5".
         */
        val format = DecimalFormat("#.##")
        fun toFormat(value: Float):String{
            return  format.format(value)
        }
    }


    /**
     * As a member extension, this can be called only where a UbiHelper instance is the receiver
     * scope.
     */
    fun Any.toast(context: Activity, msg: String){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
