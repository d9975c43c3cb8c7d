/*
 * Binds the web dialog layout to typed fields for its title, close button and web view, resolving
 * each view once at construction, and adds a static inflate entry point.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

/**
 * Each field is found under root by id; if the layout lacks one, requireViewById throws and no
 * binding is created.
 */
class FragmentWebDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val closeButton: Button = ViewCompat.requireViewById(root, R.id.closeButton)
    val webView: WebView = ViewCompat.requireViewById(root, R.id.webView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_web_dialog, parent, attachToParent)
    }
}
