/*
 * Binding for a web view, a close button and a preloader whose view is wrapped in a nested
 * LayoutProgressBinding, all resolved by id at construction.
 */
package databinding

import android.view.View
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ActivityXmoneyBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val xmoneyWebView: WebView = ViewCompat.requireViewById(root, R.id.xmoneyWebView)
    val preloader: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.preloader))
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
}
