/*
 * Binding with one RecyclerView for payment options; construction fails with an exception if that
 * id is missing below the root.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentCheckoutPaymentOptionsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val paymentList: RecyclerView = ViewCompat.requireViewById(root, R.id.paymentList)
}
