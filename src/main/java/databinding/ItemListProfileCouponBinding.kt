/*
 * Binds a profile coupon row's code, description, expiry and error labels, each a TextView found
 * once by id at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

/**
 * The four lookups run in declaration order; the first missing id throws IllegalArgumentException,
 * so the fields after it are never reached.
 */
class ItemListProfileCouponBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val couponCode: TextView = ViewCompat.requireViewById(root, R.id.couponCode)
    val couponDescription: TextView = ViewCompat.requireViewById(root, R.id.couponDescription)
    val couponExpiry: TextView = ViewCompat.requireViewById(root, R.id.couponExpiry)
    val couponError: TextView = ViewCompat.requireViewById(root, R.id.couponError)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListProfileCouponBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_profile_coupon, parent, attachToParent)
    }
}
