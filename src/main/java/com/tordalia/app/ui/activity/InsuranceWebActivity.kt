/*
 * Shows insurance web pages whose URLs come from an InsuranceAboutH5Url.Detail in the intent.
 * onCreate prefers the product page URL and falls back to the order page URL. When a product URL
 * exists, it adds a right button that reopens this activity with only the order URL. The page
 * talks back through the cpsmobile bridge: extensionService shows or hides a note in
 * vInsuranceText, and onPageStarted hides that note when the product page starts loading.
 */
package com.tordalia.app.ui.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.apai.xfinder4personal.R
import com.tordalia.app.bean.InsuranceAboutH5Url
import com.tordalia.app.ubi.setVisibleGone
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.oxygen.util.Logs

class InsuranceWebActivity : BaseActivtiy() {
    /**
     * Moves bridge calls, which arrive on a WebView background thread, onto the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read on first access; the activity must be started with a Detail under "url", otherwise the
     * non-null cast throws.
     */
    private val urlDatabean: InsuranceAboutH5Url.Detail by lazy {
        intent.getSerializableExtra("url") as InsuranceAboutH5Url.Detail
    }

    val urlData: String? by lazy {
        urlDatabean.THRID_INSURANCE_PRODUCT

    }
    val myOrderUrl: String? by lazy {
        urlDatabean.MY_INSURANCE_ORDER
    }

    companion object {
        /**
         * Without a title the "title" extra is absent, and onCreate leaves the screen title
         * unchanged.
         */
        fun gotoInsuranceWeb(context: Context, url: InsuranceAboutH5Url.Detail, title: String?) {
            var intent = Intent()
            intent.setClass(context, InsuranceWebActivity::class.java)
            intent.putExtra("url", url)
            if (title != null) {
                intent.putExtra("title", title)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.apai.vmaster.R.layout.activity_insuranceweb)

        // The button is offered only while a product URL exists. The new instance it starts has no
        // product URL, so that instance opens the order page and gets no button of its own.
        if (!TextUtils.isEmpty(urlData)) {
            setRightBtn("我的保单", View.OnClickListener {
                val data = InsuranceAboutH5Url.Detail()
                data.MY_INSURANCE_ORDER = myOrderUrl
                gotoInsuranceWeb(this, data, "我的保单")
            })
        }

        val vUbiwebView = findViewById<WebView>(R.id.vUbiwebView)
        val settings = vUbiwebView.settings


        vUbiwebView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("tel:")) {
                    val intent = Intent()
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse(url)
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        Logs.d("insweb", "no dialer " + e)
                    }
                    return true
                }
                // Payment app schemes are handed to the installed app
                if (url.startsWith("weixin", true) || url.startsWith("alipays", true)) {
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(this@InsuranceWebActivity, R.string.no_app_for_link, Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                return false

            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                Logs.d("insweb", "web ERROR " + error)
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                super.onReceivedSslError(view, handler, error)
            }

            // The note is hidden when there is no product URL, or when the starting URL equals the
            // product URL exactly. Other pages keep whatever extensionService last set.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (!urlData.isNullOrEmpty()) {
                    if (url == urlData) {
                        val vInsuranceText = findViewById<TextView>(R.id.vInsuranceText)
                        vInsuranceText.visibility = View.GONE
                    }
                } else {
                    val vInsuranceText = findViewById<TextView>(R.id.vInsuranceText)
                    vInsuranceText.visibility = View.GONE
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
            }
        }

            vUbiwebView.webChromeClient = object : WebChromeClient() {
                // At 100 the bar is hidden. Any lower value shows it again if needed and sets its
                // progress, so each new load brings it back.
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    if (newProgress == 100) {
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE//加载完网页进度条消失
                    } else {
                        if (findViewById<ProgressBar>(R.id.progressBar).visibility != View.VISIBLE) {//开始加载网页时显示进度条
                            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                        }
                        findViewById<ProgressBar>(R.id.progressBar).progress = newProgress
                    }
                }
            }



        // JavaScript is on for the page and the cpsmobile bridge, and the page is scaled to the
        // screen width. DOM storage is enabled, and mixed content is allowed in compatibility mode
        // from API 21.
        settings.javaScriptEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true

        //webView settings
        settings.domStorageEnabled = true // 开启 DOM storage API 功能
        settings.cacheMode = WebSettings.LOAD_DEFAULT

        settings.javaScriptCanOpenWindowsAutomatically = true

        settings.setDatabaseEnabled(true)
        if (Build.VERSION.SDK_INT >= 21) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        settings.setSupportZoom(true)
        settings.builtInZoomControls = true  //显示放大缩小

        vUbiwebView.addJavascriptInterface(this, "cpsmobile")

        intent.getStringExtra("title")?.let { setTitles(it) }

        val stringExtra = urlData
        if (!stringExtra.isNullOrEmpty()) {
            Logs.d("ubi", "ubiurl = " + stringExtra)
            vUbiwebView.loadUrl(stringExtra)
        }


        // When both URLs are null or empty, nothing is loaded.
        if (!urlData.isNullOrEmpty()) {
            vUbiwebView.loadUrl(urlData)
        } else {
            if (!myOrderUrl.isNullOrEmpty()) {
                vUbiwebView.loadUrl(myOrderUrl)
            }
        }

    }

    @JavascriptInterface
    fun extensionService(note: String) {
        mainHandler.post {
            if (note.isEmpty()) {
                findViewById<TextView>(R.id.vInsuranceText).setVisibleGone()
            } else {
                findViewById<TextView>(R.id.vInsuranceText).visibility = View.VISIBLE
                findViewById<TextView>(R.id.vInsuranceText).text = note
            }
        }
    }

    override fun onBackPressed() {
        // Steps back through the WebView history before letting the activity close.
        if (findViewById<WebView>(R.id.vUbiwebView).canGoBack()) {
            findViewById<WebView>(R.id.vUbiwebView).goBack()
        } else {
            super.onBackPressed()
        }
    }


}
