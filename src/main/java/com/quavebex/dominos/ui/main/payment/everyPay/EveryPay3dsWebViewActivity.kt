/*
 * Shows a payment form, passed as HTML in the launching intent, in a WebView and turns the outcome
 * into an activity result for the caller. There are three ways to finish. The page's script can
 * post JSON through the "Android" bridge. In Iris mode, navigations to order-complete or checkout
 * URLs are caught and turned into OK with the order id, or into cancelled. The view model's
 * order-status callbacks do the same. A main-looper handler re-runs the status check every 10
 * seconds; initViews starts it, onResume restarts it for Iris orders, and onStop and both
 * callbacks remove it.
 */
package com.quavebex.dominos.ui.main.payment.everyPay

import app.di.shopApiUrl
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import databinding.ActivityEverypayBinding
import com.google.gson.Gson
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.base.BaseActivity
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import everypay.EveryPayViewModel
import paymentstatus.PaymentCallbacks
import webclient.EveryPayWebChromeClient

class EveryPay3dsWebViewActivity : BaseActivity<ActivityEverypayBinding, PaymentCallbacks, EveryPayViewModel>(), PaymentCallbacks {

    private val viewModel: EveryPayViewModel by viewModel()
    /**
     * Assigned only in initViews; onResume, onStop and the status callbacks all use it and throw
     * if initViews has not run first.
     */
    lateinit var trackerHandler : Handler
    /**
     * Both are read from the intent in setupWebView, defaulting to false and an empty id when the
     * extras are absent.
     */
    private var isIris = false
    private var orderId = ""
    companion object {}
    override val layoutResId: Int = R.layout.activity_everypay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupWebView reads binding, so the content view must be inflated before it.
        binding = DataBindingUtil.setContentView(this, layoutResId)
        setupWebView()

    }

    /**
     * Used both for the Iris "order_complete" navigation and for onPaymentCompleted, so both
     * report the same OK result carrying only the order id.
     */
    private fun returnOrderResponse(){
        val resultIntent = Intent().apply {
            putExtra("order_id", orderId)
        }
        setResultAndFinish(Activity.RESULT_OK, resultIntent)
    }

    private fun setResultAndFinish(resultCode: Int, resultIntent: Intent) {
        setResult(resultCode, resultIntent)
        finish()
    }

    private fun observeViewModel() {
        val errorEvents = viewModel.errorEvents
        errorEvents.networkError.observe(this, viewModel.networkErrorObserver)
        errorEvents.unexpectedError.observe(this, viewModel.unexpectedErrorObserver)
    }




    private fun setupWebView() {
        // With no binding, nothing is configured, not even the close button.
        val everyPayWebView = binding?.webView ?: return
        everyPayWebView.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            domStorageEnabled = true
            allowContentAccess = true
            displayZoomControls = false
            allowFileAccess = false
        }
        val formHtml = intent.getStringExtra("everypay_data")
        isIris = intent.getBooleanExtra("is_iris", false)
        orderId = intent.getStringExtra("order_id") ?: ""

        // Without form HTML, no bridge, clients or content are installed; the screen only offers
        // the close button.
        if (formHtml != null) {
            everyPayWebView.addJavascriptInterface(AndroidJsBridge(this), "Android")
            everyPayWebView.webChromeClient = EveryPayWebChromeClient(this)
            everyPayWebView.webViewClient = webViewClient
            // A null base URL leaves the page with no origin to resolve relative links against, so
            // the form's actions must be absolute.
            everyPayWebView.loadDataWithBaseURL(null, formHtml, "text/html; charset=utf-8", "UTF-8", null)
        }
        setupCloseButton()
    }

    private val webViewClient = object : WebViewClient() {
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)

        }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            super.onReceivedHttpError(view, request, errorResponse)

        }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            return super.shouldInterceptRequest(view, request)

        }
        override fun onPageFinished(view: WebView, url: String) {
            // Hide the loading overlay once a page has finished loading.
            binding?.loadingOverlay?.root?.visibility = View.GONE
            // When an Iris payment session is active in the activity.
            if (isIris && url.contains("everypay.gr")) {
                // Redirect the page's back navigation to the checkout URL.
                val jsCode = """
        (function() {
            // Override the browser back function on the EveryPay page itself.
            window.history.back = function() {
                // This forces a navigation to your known cancellation URL.
                window.location.href ='${shopApiUrl().trimEnd('/')}/checkout';
            };
        })();
    """.trimIndent()

                // A new page starts with fresh script state, so the override is injected again
                // after every matching page finishes.
                view.evaluateJavascript(jsCode, null)

            }
        }

        // Matching is by substring and "order_complete" is tested first. A URL containing both
        // words therefore counts as completed. The injected back override sends the page to the
        // shop's "/checkout", which lands in the cancel branch.
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            // Intercept the callback for "iris" payments to handle it in native code.
            if (isIris) {
                if (url.contains("order_complete")) {
                    returnOrderResponse()
                    return true // We have handled the URL, so we stop WebView from loading it.
                }
                if (url.contains("checkout")) {
                    // The launching intent itself is returned as result data, so the caller gets
                    // its own extras back.
                    setResultAndFinish(RESULT_CANCELED, intent)
                    return true // We have handled the URL, so we stop WebView from loading it.
                }
            }

            // Any URL that is not http(s) (deep links, intent:// URLs, etc.) is resolved as an intent.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // Clearing component and selector lets only activities that match the URI's
                    // action, data and the browsable category handle it.
                    intent.component = null
                    intent.selector = null

                    // Check if there is an app that can handle this URL.
                    if (intent.resolveActivity(packageManager) != null) {
                        // A suitable app was found, so we can start the activity.
                        startActivity(intent)
                        return true
                    }
                } catch (ex: Exception) {
                    Log.e("EveryPay3dsWebViewActivity", "Error resolving intent URL: $url", ex)
                }
                // Non-http(s) URLs are always consumed, even when parsing fails or no app matches,
                // so the WebView never tries to load them itself.
                return true
            }

            // Any other http(s) URL loads normally inside the WebView.
            return false
        }
    }



    class AndroidJsBridge(private val activity: Activity) {

        @JavascriptInterface
        fun onData(json: String?) {
            val everyPayForm = Gson().fromJson(json, EveryPayForm::class.java)

            
                    if (everyPayForm.hasResponse() && everyPayForm.isSuccess()) {
                        val resultIntent = Intent().apply {
                            putExtra("everypay_response", everyPayForm)
                        }
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                    }
        }
    }

    private fun setupCloseButton() {
        val closeButton = binding?.closeButton ?: return

        // finish without setResult gives the caller RESULT_CANCELED with no data.
        closeButton.debounceClick {
            finish()
        }
    }


    // Polls the order status every 10 seconds until removed from the handler.
    private val trackerRunnable = object : Runnable {
        override fun run() {
            viewModel.checkOrderStatus(orderId)
            // Reposting itself makes one post a repeating chain that lasts until removeCallbacks
            // clears it.
            trackerHandler.postDelayed(this, 10000L)
        }
    }

    
    override fun onCancelled() {
        super.onCancelled()
        // Polling stops first, so no status check is queued after the activity finishes.
        trackerHandler.removeCallbacks(trackerRunnable)
        setResultAndFinish(RESULT_CANCELED, intent)
    }

    override fun onPaymentCompleted() {
        super.onPaymentCompleted()
        trackerHandler.removeCallbacks(trackerRunnable)
        returnOrderResponse()
    }

    override fun createLifecycleDelegate() = viewModel
    override fun initViews() {
        super.initViews()
        trackerHandler = Handler(Looper.getMainLooper())
        // The first scheduled check runs 10 seconds after initViews, whether or not the payment is
        // Iris.
        trackerHandler.postDelayed(trackerRunnable, 10000)
        observeViewModel()
    }
    override fun onResume() {
        super.onResume()
        viewModel.attachCallbacks(this)
        if (isIris && orderId.isNotEmpty()) {
            // removeCallbacks drops any pending post first, so only one polling chain exists and
            // its 10-second delay restarts from now.
            trackerHandler.removeCallbacks(trackerRunnable)
            trackerHandler.postDelayed(trackerRunnable, 10000)
        }
        // An immediate check runs on every resume, even when orderId is empty.
        viewModel.checkOrderStatus(orderId)

    }

    override fun onStop() {
        super.onStop()
        // Only Iris resumes restart the chain, so other payments stop polling after their first
        // onStop.
        trackerHandler.removeCallbacks(trackerRunnable)
    }
    override fun onUnauthorized() = Unit
    override fun onNavigateBack() = Unit
}
