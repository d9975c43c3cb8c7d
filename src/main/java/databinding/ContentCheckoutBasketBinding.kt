/*
 * Binding pairing a basket RecyclerView with a total text; both lookups search only below the root
 * this binding is given.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentCheckoutBasketBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val basketList: RecyclerView = ViewCompat.requireViewById(root, R.id.basketList)
    val totalText: TextView = ViewCompat.requireViewById(root, R.id.totalText)
}
