/*
 * Binds a checkout card row's container, its name and digits labels and its radio button, each
 * resolved once from the row root, with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ItemListCheckoutCardBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val cart: View = ViewCompat.requireViewById(root, R.id.cart)
    val name: TextView = ViewCompat.requireViewById(root, R.id.name)
    val digits: TextView = ViewCompat.requireViewById(root, R.id.digits)
    /**
     * check is a RadioButton here, unlike the ImageView of the same name in the checkout coupon
     * binding, so code written for one does not fit the other.
     */
    val check: RadioButton = ViewCompat.requireViewById(root, R.id.check)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListCheckoutCardBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_checkout_card, parent, attachToParent)
    }
}
