/*
 * Gives typed access to a menu product row's image, name, description, price and vegan tag. Every
 * field is looked up under the root when the object is constructed, so a root that lacks any of
 * these ids makes the constructor throw.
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

class ListItemProductMenuBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val productImage: ImageView = ViewCompat.requireViewById(root, R.id.productImage)
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val productDescription: TextView = ViewCompat.requireViewById(root, R.id.productDescription)
    val productPrice: TextView = ViewCompat.requireViewById(root, R.id.productPrice)
    val veganTag: TextView = ViewCompat.requireViewById(root, R.id.veganTag)

    companion object {
        // Builds list_item_product_menu through DataBindingUtil, which returns the binding its
        // mapper makes for that layout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemProductMenuBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_product_menu, parent, attachToParent)
    }
}
