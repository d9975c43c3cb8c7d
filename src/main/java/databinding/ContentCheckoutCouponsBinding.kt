/*
 * Binding with a single coupons RecyclerView, resolved by id at construction, which throws if no
 * such view lies under the root.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentCheckoutCouponsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val couponsList: RecyclerView = ViewCompat.requireViewById(root, R.id.couponsList)
}
