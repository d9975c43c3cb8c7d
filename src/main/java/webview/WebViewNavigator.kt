package webview

import com.quavebex.dominos.ui.base.MvpView

/** A screen that shows a web page. */
interface WebViewNavigator : MvpView
