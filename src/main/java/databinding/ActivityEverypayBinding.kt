/*
 * Binding for a screen with a web view, a close button and a nested overlay binding built on the
 * loadingOverlay view, each found by id once at construction.
 */
package databinding

import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ActivityEverypayBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val webView: WebView = ViewCompat.requireViewById(root, R.id.webView)
    val loadingOverlay: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.loadingOverlay))
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
}
