/*
 * Shows a payment page in a WebView and returns its outcome to the launching screen. It reads an
 * Xmoney parcel from the intent, builds HTML from it and loads that under a fixed base URL.
 * JavaScript, multiple windows and DOM storage are enabled, and a script bridge is named
 * "Android". The custom client cancels every navigation the page attempts and passes it to
 * handleUrlRedirect. Reaching the order's back URL finishes with RESULT_OK and the order id in the
 * intent. The close button finishes without setting a result.
 */
package com.quavebex.dominos.ui.main.payment.xmoney

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.Xmoney
import com.quavebex.dominos.ui.base.BaseActivity
import databinding.ActivityXmoneyBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.xmoney.XmoneyPaymentPage

class XMoneyWebViewActivity : BaseActivity<ActivityXmoneyBinding, XMoneyView, XMoneyViewModel>(), XMoneyView {

    /**
     * Filled from the intent in setupWebView; if the extra is missing it stays null, and no page,
     * bridge or client is installed.
     */
    private var xmoneyData: Xmoney? = null

    private val viewModel: XMoneyViewModel by viewModel()

    override val layoutResId: Int
        get() = R.layout.activity_xmoney

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupWebView, because every view access there is a safe
        // call on binding.
        binding = DataBindingUtil.setContentView<ActivityXmoneyBinding>(this, R.layout.activity_xmoney)
        setupWebView()
    }

    private fun setupWebView() {
        binding?.xmoneyWebView?.apply {
            settings.apply {
                setSupportMultipleWindows(true)
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                domStorageEnabled = true
                allowContentAccess = true
                displayZoomControls = false
            }

            xmoneyData = intent.getParcelableExtra("xmoney_data")

            xmoneyData?.let {
                addJavascriptInterface(JsBridge(this@XMoneyWebViewActivity), "Android")
                webChromeClient = WebChromeClient()
                // The qualifier selects the activity's client below rather than the WebView's own
                // property; that field is initialised at construction, before onCreate runs.
                webViewClient = this@XMoneyWebViewActivity.webViewClient

                // Loading the HTML with a base URL gives the page that origin; the history URL is
                // null.
                loadDataWithBaseURL(
                    "https://em-api.shop.example",
                    XmoneyPaymentPage().buildPaymentPage(it),
                    "text/html; charset=utf-8",
                    "UTF-8",
                    null
                )
            }

            setupCloseButton()
        }
    }

    private val webViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            // Hides the preloader whenever any page finishes loading.
            binding?.preloader?.root?.visibility = View.GONE
        }

        override fun onReceivedError(
            view: WebView, request: WebResourceRequest, error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
        }

        override fun onReceivedHttpError(
            view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse
        ) {
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun shouldInterceptRequest(
            view: WebView, request: WebResourceRequest
        ): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)
        }

        // Returning true means the WebView never follows a link itself; every request, including
        // the back URL, goes to handleUrlRedirect.
        override fun shouldOverrideUrlLoading(
            view: WebView, request: WebResourceRequest
        ): Boolean {
            handleUrlRedirect(request)
            return true
        }

    }

    /**
     * The order id is added to the intent on every redirect, but the activity finishes only when
     * the URL string equals backUrl exactly. Other URLs are dropped and the page stays. Any
     * exception finishes with RESULT_CANCELED.
     */
    private fun handleUrlRedirect(request: WebResourceRequest?) {
        try {
            // A null request yields the string "null" here, not null.
            val url = request?.url.toString()

            intent.putExtra("order_id", xmoneyData?.orderId)

            if (url == xmoneyData?.orderData?.backUrl) {
                setResult(RESULT_OK, intent)
                finish()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            setResult(RESULT_CANCELED, intent)
            finish()
        }
    }

    /**
     * Page scripts reach this object as "Android", and only methods marked JavascriptInterface are
     * callable from them.
     */
    class JsBridge(private val activity: Activity) {
        @JavascriptInterface
        fun onData(@Suppress("UNUSED_PARAMETER") json: String) {

        }
    }

    private fun setupCloseButton() {
        binding?.closeButton?.apply {
            // No setResult is called here, so the caller gets Android's default RESULT_CANCELED.
            debounceClick { finish() }
        }
    }

    override fun createLifecycleDelegate(): XMoneyViewModel {
        return viewModel
    }

    /**
     * Hooks up the view model through createLifecycleDelegate, which returns the Koin-injected
     * instance.
     */
    override fun initViews() {
        super.initViews()
        initViewModel()
    }

    private fun initViewModel() {
        createLifecycleDelegate()
    }

    /**
     * These two view callbacks are no-ops here, so the presenter's calls to them have no effect on
     * this screen.
     */
    override fun onNavigateBack() = Unit

    override fun onUnauthorized() = Unit

    companion object

}
