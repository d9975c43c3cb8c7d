/*
 * Exposes the single web view of the web view fragment layout, looked up once when the binding is
 * built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class FragmentWebViewBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val webView: WebView = ViewCompat.requireViewById(root, R.id.webView)

    companion object {
        // JvmStatic makes inflate a static method for Java callers; the generic DataBindingUtil
        // result is cast to this type on return.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, parent, attachToParent)
    }
}
