/*
 * Binding holding two RecyclerViews, one for tips and one for donations, each looked up by its own
 * id below the given root.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentCheckoutDonationBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tipsList: RecyclerView = ViewCompat.requireViewById(root, R.id.tipsList)
    val donationsList: RecyclerView = ViewCompat.requireViewById(root, R.id.donationsList)
}
