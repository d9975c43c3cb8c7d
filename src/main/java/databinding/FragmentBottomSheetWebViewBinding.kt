/*
 * Binding for a sheet with a close button and a WebView, both found by id, plus a static inflate
 * helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentBottomSheetWebViewBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val webView: WebView = ViewCompat.requireViewById(root, R.id.webView)

    companion object {
        // Inflates fragment_bottom_sheet_web_view; attachToParent true adds the root to parent,
        // false only uses parent for layout params.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBottomSheetWebViewBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_bottom_sheet_web_view, parent, attachToParent)
    }
}
