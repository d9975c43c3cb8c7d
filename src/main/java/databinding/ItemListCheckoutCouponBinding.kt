/*
 * Binds a checkout coupon row's description, time and error labels and its check image, each found
 * once by id at construction.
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

class ItemListCheckoutCouponBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val description: TextView = ViewCompat.requireViewById(root, R.id.description)
    val time: TextView = ViewCompat.requireViewById(root, R.id.time)
    val error: TextView = ViewCompat.requireViewById(root, R.id.error)
    /**
     * check is typed as ImageView, which keeps no checked state of its own, so any selected look
     * has to be set on the image itself.
     */
    val check: ImageView = ViewCompat.requireViewById(root, R.id.check)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListCheckoutCouponBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_checkout_coupon, parent, attachToParent)
    }
}
