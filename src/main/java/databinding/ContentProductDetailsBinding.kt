/*
 * Binding for a product detail view: name, info icon, description, a sizes list, a nested dough
 * section, an inline container with title, description and button, and a toppings list.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentProductDetailsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * Outer lookups like this one search the whole tree, the dough section included, and take the
     * first matching view.
     */
    val productName: TextView = ViewCompat.requireViewById(root, R.id.productName)
    val infoView: ImageView = ViewCompat.requireViewById(root, R.id.infoView)
    val productDescription: TextView = ViewCompat.requireViewById(root, R.id.productDescription)
    val sizesRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.sizesRecycler)
    /**
     * Built on the doughSection view; its BaseBinding init tags that view with the inner binding,
     * and its five lookups stay inside it.
     */
    val doughSection: ContentDoughSelectionBinding = ContentDoughSelectionBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.doughSection))
    val inlineContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.inlineContainer)
    val inlineTitle: TextView = ViewCompat.requireViewById(root, R.id.inlineTitle)
    val inlineDescription: TextView = ViewCompat.requireViewById(root, R.id.inlineDescription)
    val inlineButton: MaterialButton = ViewCompat.requireViewById(root, R.id.inlineButton)
    val toppingsRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.toppingsRecycler)
}
