/*
 * Shows a web page in an expandable bottom sheet, reading what to show from its arguments. A close
 * button dismisses it.
 */
package com.quavebex.dominos.ui.main.web.bottomSheet

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentBottomSheetWebViewBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.WebViewNavigator
import webview.WebViewViewModel

/**
 * A web page in a sheet: with "web_open_url" it loads "web_url", otherwise it shows the HTML text of
 * "web_law" (links in it resolve against "web_url").
 */
class WebViewBottomSheetFragment :
    BaseBottomSheetDialogFragment<FragmentBottomSheetWebViewBinding, WebViewNavigator, WebViewViewModel>(), WebViewNavigator {

    private val viewModel: WebViewViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentBottomSheetWebViewBinding =
        FragmentBottomSheetWebViewBinding.inflate(inflater, container, false)

    override fun createPresenter(): WebViewViewModel = viewModel

    override fun shouldExpandOnDrag(): Boolean = true

    override fun onViewPrepared() {
        super.onViewPrepared()
        val webView = binding?.webView ?: return
        // JavaScript is turned on, and a plain WebViewClient keeps link navigation inside this
        // view instead of handing it to another app.
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        val url = arguments?.getString("web_url")
        val law = arguments?.getString("web_law")
        // If the flag is unset or the url is missing, the HTML text is used instead; with neither
        // a url nor text, the view stays blank.
        if (arguments?.getBoolean("web_open_url") == true && url != null) {
            webView.loadUrl(url)
        } else if (law != null) {
            // Here the url serves as the base url and may be null.
            webView.loadDataWithBaseURL(url, law, "text/html", "utf-8", null)
        }
        binding?.closeButton?.debounceClick { dismiss() }
    }
}
