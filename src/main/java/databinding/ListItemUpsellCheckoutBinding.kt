/*
 * Binds an upsell row at checkout to its image and name views. Both must exist under the root as
 * soon as the binding is constructed.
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

class ListItemUpsellCheckoutBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val img: ImageView = ViewCompat.requireViewById(root, R.id.img)
    val name: TextView = ViewCompat.requireViewById(root, R.id.name)

    companion object {
        // Inflates list_item_upsell_checkout through DataBindingUtil, which returns the binding
        // set up for that layout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemUpsellCheckoutBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_upsell_checkout, parent, attachToParent)
    }
}
