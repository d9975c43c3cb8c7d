/*
 * Binding for a product row: container, image, name, a halfAndHalfTitle, description, four tag
 * texts, a remove button and a divider, all resolved at construction.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentProductBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * When nested in ContentProductSelectionDealsBinding, root is the productLayout view, and
     * BaseBinding's init retags that view with this inner binding before these lookups run.
     */
    val productContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.productContainer)
    val productImage: ImageView = ViewCompat.requireViewById(root, R.id.productImage)
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val halfAndHalfTitle: TextView = ViewCompat.requireViewById(root, R.id.halfAndHalfTitle)
    val productDescription: TextView = ViewCompat.requireViewById(root, R.id.productDescription)
    val newTag: TextView = ViewCompat.requireViewById(root, R.id.newTag)
    val vegetarianTag: TextView = ViewCompat.requireViewById(root, R.id.vegetarianTag)
    val spicyTag: TextView = ViewCompat.requireViewById(root, R.id.spicyTag)
    val fastingTag: TextView = ViewCompat.requireViewById(root, R.id.fastingTag)
    val removeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.removeButton)
    val divider: View = ViewCompat.requireViewById(root, R.id.divider)
}
