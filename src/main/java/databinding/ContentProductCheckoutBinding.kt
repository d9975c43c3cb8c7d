/*
 * Binding for a basket line: a main and a half image, name, dough and general descriptions, a
 * party cut checkbox, old and current price texts, and quantity controls in a nested
 * ViewQuantityBinding.
 */
package databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ContentProductCheckoutBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val image: ImageView = ViewCompat.requireViewById(root, R.id.image)
    val imageHalf: ImageView = ViewCompat.requireViewById(root, R.id.imageHalf)
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val doughDescription: TextView = ViewCompat.requireViewById(root, R.id.doughDescription)
    val description: TextView = ViewCompat.requireViewById(root, R.id.description)
    val partyCutCheckbox: CheckBox = ViewCompat.requireViewById(root, R.id.partyCutCheckbox)
    val oldPrice: TextView = ViewCompat.requireViewById(root, R.id.oldPrice)
    val price: TextView = ViewCompat.requireViewById(root, R.id.price)
    /**
     * The nested binding is built on the quantityControls view, so its own lookups search only
     * that subtree.
     */
    val quantityControls: ViewQuantityBinding = ViewQuantityBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.quantityControls))
}
