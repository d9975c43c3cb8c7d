/*
 * Binding for a deal step: title, select button, a nested ContentProductBinding on productLayout,
 * an extra step button and a line view, plus a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentProductSelectionDealsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val selectButton: MaterialButton = ViewCompat.requireViewById(root, R.id.selectButton)
    /**
     * The nested product binding takes the productLayout view as its root, so its removeButton,
     * divider and other ids resolve only inside that view.
     */
    val productLayout: ContentProductBinding = ContentProductBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.productLayout))
    val extraStepButton: MaterialButton = ViewCompat.requireViewById(root, R.id.extraStepButton)
    val line: View = ViewCompat.requireViewById(root, R.id.line)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentProductSelectionDealsBinding =
            DataBindingUtil.inflate(inflater, R.layout.content_product_selection_deals, parent, attachToParent)
    }
}
