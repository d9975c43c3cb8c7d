/*
 * Binds a quantity stepper to its minus button, the quantity text and its plus button. All three
 * must exist under the root when the binding is constructed.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ViewQuantityBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val minusButton: Button = ViewCompat.requireViewById(root, R.id.minusButton)
    val quantityText: TextView = ViewCompat.requireViewById(root, R.id.quantityText)
    val plusButton: Button = ViewCompat.requireViewById(root, R.id.plusButton)
}
