/*
 * Binds a checkout product row by wrapping its nested content view in its own
 * ContentProductCheckoutBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemProductCheckoutBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The view with id content becomes the root of the nested binding, which receives the same
     * binding component as this one.
     */
    val content: ContentProductCheckoutBinding = ContentProductCheckoutBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.content))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemProductCheckoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_product_checkout, parent, attachToParent)
    }
}
