/*
 * Binding for a confirm row: its LinearLayout, a total price text and an add to cart button, each
 * required by id when the binding is built.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentQuantitiesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val confirmLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.confirmLayout)
    val tvTotalPrice: TextView = ViewCompat.requireViewById(root, R.id.tvTotalPrice)
    val btnAddToCart: MaterialButton = ViewCompat.requireViewById(root, R.id.btnAddToCart)
}
