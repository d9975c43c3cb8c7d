/*
 * Binds the basket button view to its root container, the button area, a panel text, the basket
 * price and the total. Each is looked up once, at construction.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ViewBasketBtnBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val basketRoot: View = ViewCompat.requireViewById(root, R.id.basketRoot)
    val basketButton: View = ViewCompat.requireViewById(root, R.id.basketButton)
    val panelText: TextView = ViewCompat.requireViewById(root, R.id.panelText)
    val basketPrice: TextView = ViewCompat.requireViewById(root, R.id.basketPrice)
    val total: TextView = ViewCompat.requireViewById(root, R.id.total)
}
