/*
 * Binding holding a price text and two buttons, pay and close; requireViewById throws at
 * construction if any of these ids is absent under the root.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ActivityPaypalBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val paypalPrice: TextView = ViewCompat.requireViewById(root, R.id.paypalPrice)
    val payButton: MaterialButton = ViewCompat.requireViewById(root, R.id.payButton)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
}
