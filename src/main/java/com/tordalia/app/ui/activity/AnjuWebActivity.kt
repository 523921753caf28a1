/*
 * Web screen built on CommonWebActivity that adds a JavaScript bridge named dina, through which
 * the page reads the device location and asks native code to call back into the page.
 */
package com.tordalia.app.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.tordalia.app.manager.LocManager
import com.tordalia.app.ui.base.CommonWebActivity
import com.tordalia.oxygen.util.Logs

class AnjuWebActivity : CommonWebActivity() {

    companion object {
        fun instance(context: Context, url: String, title: String) {
            val intent = Intent(context, AnjuWebActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initWebView(webViewContainerId: Int): WebView {
        val webView = super.initWebView(webViewContainerId)
        // Registered after the base setup so that the page can call window.dina.getLocalLatLng and
        // window.dina.extensionService.
        webView.addJavascriptInterface(this, "dina")
        return webView
    }

    @JavascriptInterface
    fun getLocalLatLng(): String {
        Logs.d("anjuweb", "getLocalLatLng")
        // Returns latitude and longitude joined by a comma, for example "31.2,121.4".
        return "${LocManager.getInstance().myLatitude},${LocManager.getInstance().myLongitude}"
    }

    @JavascriptInterface
    fun extensionService(data: String) {
        Logs.d("anjuweb", "extensionService")
        // Bridge calls arrive off the main thread, so the call into the page's actionFromNative
        // function is made via runOnUiThread.
        runOnUiThread { webView.loadUrl("javascript:actionFromNative()") }
    }


}
