/*
 * Shows a bottom-sheet dialog with a WebView that displays either a page's HTML content or, in
 * allergens mode, the allergens link opened through the Google Docs viewer. Its input sits in
 * three static companion fields, each set by its own setter, and these must be set before the
 * dialog resumes. onViewCreated configures the WebView and client, onViewPrepared sets the title,
 * and onResume loads the content.
 */
package com.quavebex.dominos.ui.main.web.dialog

import webview.WebViewNavigator
import webview.WebViewViewModel
import databinding.FragmentWebDialogBinding
import extensions.debounceClick
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.quavebex.dominos.io.models.profile.Links
import com.quavebex.dominos.io.models.profile.Page
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewDialog : BaseBottomSheetDialogFragment<FragmentWebDialogBinding, WebViewNavigator, WebViewViewModel>(),
    WebViewNavigator {

    private val viewModel: WebViewViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebDialogBinding =
        FragmentWebDialogBinding.inflate(inflater, container, false)

    override fun createPresenter(): WebViewViewModel = viewModel

    /**
     * Loading happens on every resume, so returning to the dialog loads the content again and
     * drops any navigation inside the WebView. onViewCreated has already run by this point, so the
     * client and settings are in place.
     */
    override fun onResume() {
        super.onResume()
        if (allergensMode == true) {
            loadLink()
        } else {
            loadContent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        prepareContent()
        val title = resolveTitle()
        // A null title keeps the title view's existing text.
        if (title != null) binding?.title?.text = title
        setupCloseButton()
    }

    override fun shouldExpandOnDrag(): Boolean = true

    private fun prepareContent() {
    }

    private fun resolveTitle(): String?{
        // Only true selects the allergens link. A null or false mode uses the page title and
        // content.
        return if (allergensMode == true) {
            links?.allergens?.title
        } else {
            page?.title
        }
    }

    /**
     * Null content skips the load, leaving the WebView empty.
     */
    private fun loadContent() = page?.content?.let { binding?.webView?.loadDataWithBaseURL("", it, "text/html", "utf-8", ""); }

    // Shows the linked document through the Google Docs viewer
    private fun loadLink() {
        val link = links?.allergens?.link
        binding?.webView?.loadUrl("https://docs.google.com/viewer?url=${Uri.encode(link)}")
    }

    private fun setupCloseButton() = binding?.closeButton?.debounceClick {
        dismissDialog()
    }

    private fun setupWebView() {
        binding?.webView?.settings?.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
        }
        setupWebViewClient()
    }

    private fun setupWebViewClient() {
        // A new client is created each time the view is created, replacing the WebView's default
        // client.
        binding?.webView?.webViewClient = WebClient()
    }
    /**
     * Every override here defers to WebViewClient, so navigation, key and error handling follow
     * the base behaviour.
     */
    private class WebClient : WebViewClient() {
        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return super.shouldOverrideKeyEvent(view, event)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
        }
    }

    private fun dismissDialog() {
        this.dismiss()
    }

    /**
     * These static fields are shared across instances and keep their values between dialogs until
     * the setters replace them.
     */
    companion object {
        private var page: Page? = null
        private var links: Links? = null
        private var allergensMode: Boolean? = null

        fun setPage(page: Page?) {
            this.page = page
        }

        fun setLinks(links: Links?) {
            this.links = links
        }

        fun setAllergensMode(allergensMode: Boolean?) {
            this.allergensMode = allergensMode
        }
    }

}
