/*
 * Binds a size row to a background view, an image, the size text and an overlay view. All four are
 * resolved once in the constructor, which throws if an id is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemSizeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val sizeBackground: View = ViewCompat.requireViewById(root, R.id.sizeBackground)
    val sizeImage: ImageView = ViewCompat.requireViewById(root, R.id.sizeImage)
    val sizeText: TextView = ViewCompat.requireViewById(root, R.id.sizeText)
    val overlayView: View = ViewCompat.requireViewById(root, R.id.overlayView)

    companion object {
        // Returns the binding DataBindingUtil produces for list_item_size, typed as this class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemSizeBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_size, parent, attachToParent)
    }
}
