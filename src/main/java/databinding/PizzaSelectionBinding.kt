/*
 * Binds a pizza position to its name text, a button to change the pan and the selected product
 * shown inside it.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class PizzaSelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tvPositionName: TextView = ViewCompat.requireViewById(root, R.id.tvPositionName)
    val btnChangePan: Button = ViewCompat.requireViewById(root, R.id.btnChangePan)
    /**
     * The nested binding takes llSelectedProduct as its own root and shares this binding's
     * component.
     */
    val llSelectedProduct: ContentProductSelectionBinding = ContentProductSelectionBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.llSelectedProduct))
}
