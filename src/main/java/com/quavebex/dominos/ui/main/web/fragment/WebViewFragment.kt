/*
 * Shows a web page full screen. What to show comes from static companion fields, not from
 * arguments.
 */
package com.quavebex.dominos.ui.main.web.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentWebViewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import webview.WebViewNavigator
import webview.WebViewViewModel

/**
 * A web page as a full screen: with [openUrl] it loads [url], otherwise it shows the HTML text of
 * [law] (links in it resolve against [url]). The values are set before the screen opens.
 */
class WebViewFragment : BaseFragment<FragmentWebViewBinding, WebViewNavigator, WebViewViewModel>(), WebViewNavigator {

    override val viewModel: WebViewViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebViewBinding =
        FragmentWebViewBinding.inflate(inflater, container, false)

    override fun setupViews() {
        super.setupViews()
        val webView = binding?.webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // The static values are read once into locals each time setupViews runs.
        val page = url
        val text = law
        // The url is loaded only when openUrl is set and the url is non-null. Otherwise the HTML
        // text is shown, and with no text nothing is loaded.
        if (openUrl && page != null) {
            webView.loadUrl(page)
        } else if (text != null) {
            webView.loadDataWithBaseURL(page, text, "text/html", "utf-8", null)
        }
    }

    /**
     * These fields are shared by every instance and stay set until overwritten, so values set for
     * one opening remain for the next.
     */
    companion object {
        var law: String? = null
        var url: String? = null
        var openUrl: Boolean = false
    }
}
