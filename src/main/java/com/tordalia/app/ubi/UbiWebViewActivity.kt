/*
 * Hosts a web page in a ProgressWebView and connects it to native insurance screens. gotoUbiWeb
 * puts the URL in the intent. onCreate then styles the action bar, configures the WebView, exposes
 * this activity to page scripts as cpsmobile and loads that URL. Page scripts call
 * insurance_package or everyDayInsurance_index to open native screens for the default car.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.apai.xfinder4personal.R
import com.tordalia.app.MyApplication
import com.tordalia.app.bean.UbiInuranceOrderInfo
import com.tordalia.app.ui.base.BaseWebActivity
import com.tordalia.app.ui.widget.ProgressWebView
import com.tordalia.oxygen.util.Logs

class UbiWebViewActivity : BaseWebActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
    }


    companion object {
        /**
         * The URL travels under the "UBI_WEB_URL" extra that onCreate reads. With a fragment, the
         * activity is started for result with request code 301, so that fragment receives the
         * result; without one it is a plain start.
         */
        fun gotoUbiWeb(context: Context, url: String, fragment: Fragment? = null) {
            var intent = Intent()
            intent.setClass(context, UbiWebViewActivity::class.java)
            intent.putExtra("UBI_WEB_URL", url)
            if (fragment == null) {
                context.startActivity(intent)
            } else {
                fragment.startActivityForResult(intent, 301)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first steps through pages visited inside the WebView and returns true to consume
        // the key. Only when no history is left does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<ProgressWebView>(R.id.vUbiwebView).canGoBack()) {
            findViewById<ProgressWebView>(R.id.vUbiwebView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.apai.vmaster.R.layout.activity_ubi_web_view)
        setTitles(com.apai.vmaster.R.string.ubi_title1)
        addTranslucentView()
        // initView works on the action bar, so it runs after setContentView has built the layout.
        initView()

        val vUbiwebView = findViewById<ProgressWebView>(R.id.vUbiwebView)
        val settings = vUbiwebView.settings

        vUbiwebView.webViewClient = object :WebViewClient(){
            // Every URL is handled here and true is returned. A link such as tel:123 opens the
            // dialer with that number filled in, and any other URL is loaded into this same
            // WebView.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

                if (url.startsWith("tel:")){
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                }else {
                    view.loadUrl(url)
                }
                return true
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Only the default handling runs, and it cancels loading a page that has a
                // certificate error.
                super.onReceivedSslError(view, handler, error)
            }
        }


        // JavaScript must be on for the page and for the cpsmobile calls; overview mode with a
        // wide viewport scales the page to the screen width.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        //webView settings
        settings.domStorageEnabled = true // 开启 DOM storage API 功能
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        settings.javaScriptCanOpenWindowsAutomatically = true

        settings.setDatabaseEnabled(true)
        // mixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        settings.setSupportZoom(true)
        settings.builtInZoomControls = true  //显示放大缩小

        vUbiwebView.addJavascriptInterface(this, "cpsmobile")

        val stringExtra = intent.getStringExtra("UBI_WEB_URL")
        // With a missing or empty URL nothing is loaded and the WebView stays blank.
        if (!stringExtra.isNullOrEmpty()) {
            Logs.d("ubi", "ubiurl = " + stringExtra)
            vUbiwebView.loadUrl(stringExtra)
        }

    }

    @JavascriptInterface
    fun insurance_package() {
        val obId = MyApplication.getDefaultCar().objId
        UbiInsurancePackageActivity.instance(this, obId)
    }

    @JavascriptInterface
    fun everyDayInsurance_index() {
        val detailBean: UbiInuranceOrderInfo.DetailBean = UbiInuranceOrderInfo.DetailBean()
        detailBean.orderStatus = "-1"
        detailBean.iovSuiteOrderStatus = "-1"
        val obId = MyApplication.getDefaultCar().objId
        val lpno = MyApplication.getDefaultCar().lpno

        UbiMainActivity.instance(this,detailBean,obId,lpno)
    }

    fun initView() {

        val leftbtn = mActionBar.leftBtn
        val title_tv = mActionBar.title
        title_tv.setTextColor(Color.WHITE)
        leftbtn.background = null
        leftbtn.setImageResource(com.apai.vmaster.R.drawable.actionbar_back_white_btn)

        val drawable = getDrawable(com.apai.vmaster.R.drawable.new_toptitle_bg)
        mActionBar.setActionBarBackground(drawable)
    }
}
