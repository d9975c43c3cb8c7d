/*
 * Shows a bottom-sheet dialog with a WebView that displays either a page's HTML content or, in
 * allergens mode, a remote link whose downloads are handed to the system DownloadManager. The
 * content comes from static fields in the companion object, so setContent must be called before
 * the dialog's view is created. onViewCreated configures the WebView and starts loading at once,
 * and onViewPrepared then sets the header title from the same fields. ReloadingWebClient watches
 * page completion and reloads once if the title comes back empty.
 */
package com.quavebex.dominos.ui.main.web.dialog

import webview.WebViewNavigator
import webview.WebViewViewModel
import databinding.FragmentWebDialogBinding
import extensions.debounceClick
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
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
import java.io.File

class DownloadWebViewDialog : BaseBottomSheetDialogFragment<FragmentWebDialogBinding, WebViewNavigator, WebViewViewModel>(),
    WebViewNavigator {

    private val viewModel: WebViewViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWebDialogBinding =
        FragmentWebDialogBinding.inflate(inflater, container, false)

    override fun createPresenter(): WebViewViewModel = viewModel

    private fun startDownload(url: String, userAgent: String, contentDisposition: String, mimetype: String, contentLength: Long) {
        val fileUrl = File(url)

        val downloadManager: DownloadManager =
            requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        // The request fetches the original URL. fileUrl is only used to get the last path segment.
        val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url)).apply {
            setMimeType(mimetype)
            setDescription("Downloading...")
            setTitle(Uri.fromFile(fileUrl).lastPathSegment)
            allowScanningByMediaScanner()
            // The notification shows while the download runs and stays after it completes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                Uri.fromFile(fileUrl).lastPathSegment
            )
        }

        // The returned download id is dropped. The system service carries out the download after
        // this dialog is gone.
        downloadManager.enqueue(request)
    }
    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        prepareContent()
        val title = resolveTitle()
        // A null title leaves the title view's existing text in place.
        if (title != null) binding?.title?.text = title
        setupCloseButton()
    }

    override fun shouldExpandOnDrag(): Boolean = true

    private fun prepareContent() {
    }

    private fun resolveTitle(): String?{
        // Only an explicit true selects the allergens link. A null or false mode falls back to the
        // page.
        return if (allergensMode == true) {
            links?.allergens?.title
        } else {
            page?.title
        }
    }

    /**
     * With null content, nothing is loaded and the WebView stays blank.
     */
    private fun loadContent() = page?.content?.let { binding?.webView?.loadDataWithBaseURL("", it, "text/html", "utf-8", "") }

    private fun loadLink() {
        // A missing link becomes an empty URL string instead of a null.
        val url = links?.allergens?.link?:""
        binding?.webView?.loadUrl(url)
        // The download listener is only registered in link mode. Downloads triggered from inline
        // page content are not captured.
        binding?.webView?.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            startDownload(url, userAgent, contentDisposition, mimetype, contentLength)
        }
    }

    private fun setupCloseButton() = binding?.closeButton?.debounceClick {
        dismissDialog()
    }

    /**
     * Called from onViewCreated, so loading starts before onViewPrepared sets the title.
     */
    private fun setupWebView() {
        binding?.webView?.settings?.apply {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            allowFileAccess = false
            domStorageEnabled = true
            saveFormData = true

            allowContentAccess = true
            allowFileAccess = false
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setSupportZoom(true)

        }

        // The client is attached before either load call, so onPageFinished sees the first page.
        binding?.webView?.webViewClient = ReloadingWebClient()

        if (allergensMode == true) {
            loadLink()
        } else {
            loadContent()
        }
    }

    private class ReloadingWebClient : WebViewClient() {
        /**
         * Each dialog creates its own client, so at most one reload happens per dialog view.
         */
        private var reloaded = false

        override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
            return super.shouldOverrideKeyEvent(view, event)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

        // Reloads once when the loaded page reports an empty title
        override fun onPageFinished(view: WebView?, url: String?) {
            // A null title does not count as empty, because String?.equals("") is false for null.
            // Only an empty string triggers the single reload.
            if (view?.title.equals("") && view != null && !reloaded) {
                reloaded = true
                view.reload()
            }
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
            super.onReceivedError(view, request, e)
        }
    }

    private fun dismissDialog() {
        this.dismiss()
    }

    /**
     * These fields are shared by every instance and keep their values after the dialog closes,
     * until setContent replaces them.
     */
    companion object {
        private var page: Page? = null
        private var links: Links? = null
        private var allergensMode: Boolean? = null

        /** What the next dialog shows: the page's content, or the allergens link when [allergensMode]. */
        fun setContent(page: Page?, links: Links?, allergensMode: Boolean?) {
            this.page = page
            this.links = links
            this.allergensMode = allergensMode
        }
    }

}
