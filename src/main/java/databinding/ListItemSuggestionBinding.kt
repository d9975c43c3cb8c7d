/*
 * Binds a suggestion row to a product image, a product name and an add button. Construction throws
 * when the root lacks any of those ids.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemSuggestionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val productImage: ImageView = ViewCompat.requireViewById(root, R.id.productImage)
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val addButton: Button = ViewCompat.requireViewById(root, R.id.addButton)

    companion object {
        // Returns the binding DataBindingUtil creates for list_item_suggestion, so that layout
        // must carry the same ids.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemSuggestionBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_suggestion, parent, attachToParent)
    }
}
