/*
 * Binds a product group row: a radio button, a product image, and name and price labels, each
 * found once by id from the row root, with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemProductGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The fields resolve in declaration order, radioButton first, so the first missing id among
     * them stops construction with an exception.
     */
    val radioButton: RadioButton = ViewCompat.requireViewById(root, R.id.radioButton)
    val productImage: ImageView = ViewCompat.requireViewById(root, R.id.productImage)
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val productPrice: TextView = ViewCompat.requireViewById(root, R.id.productPrice)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemProductGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_product_group, parent, attachToParent)
    }
}
