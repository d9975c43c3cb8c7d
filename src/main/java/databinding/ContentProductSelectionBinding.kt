/*
 * Binding with an image, product name, title and an edit text, each a plain view lookup under the
 * root at construction.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ContentProductSelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val ivImage: ImageView = ViewCompat.requireViewById(root, R.id.ivImage)
    val tvProductName: TextView = ViewCompat.requireViewById(root, R.id.tvProductName)
    val tvTitle: TextView = ViewCompat.requireViewById(root, R.id.tvTitle)
    val tvEdit: TextView = ViewCompat.requireViewById(root, R.id.tvEdit)
}
