package webview

import android.content.Context
import com.quavebex.dominos.io.repositories.web.WebRepository
import com.quavebex.dominos.ui.base.BasePresenter

/** The web screens' presenter: the pages load in their WebView, so it only stops pending work. */
class WebViewViewModel(
    context: Context,
    private val webRepository: WebRepository
) : BasePresenter<WebViewNavigator>() {

    override fun onCleared() {
        webRepository.state.cancel()
        super.onCleared()
    }
}
