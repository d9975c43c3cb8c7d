/*
 * Binding exposing three text views, a title, an address and a time, found by id under the root
 * once when the binding is built.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ContentCheckoutAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val addressTitle: TextView = ViewCompat.requireViewById(root, R.id.addressTitle)
    val addressText: TextView = ViewCompat.requireViewById(root, R.id.addressText)
    val timeText: TextView = ViewCompat.requireViewById(root, R.id.timeText)
}
