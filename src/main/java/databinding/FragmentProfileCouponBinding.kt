/*
 * Binds a coupon list and an empty-state text, resolved once from the root when the binding is
 * built. The empty state here is a plain TextView rather than a layout, so callers set its text
 * directly. The companion inflate yields the binding for the coupon layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

open class FragmentProfileCouponBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val couponsList: RecyclerView = ViewCompat.requireViewById(root, R.id.couponsList)
    val emptyState: TextView = ViewCompat.requireViewById(root, R.id.emptyState)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileCouponBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_coupon, parent, attachToParent)
    }
}
