/*
 * Binding for a dough section with a container, a button row, an arrow image, a selections text
 * and a RecyclerView, all found under the given root. When built as a section of
 * ContentProductDetailsBinding, root is the doughSection view, so these lookups stay inside it.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentDoughSelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val doughContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.doughContainer)
    val doughButton: LinearLayout = ViewCompat.requireViewById(root, R.id.doughButton)
    val doughArrow: ImageView = ViewCompat.requireViewById(root, R.id.doughArrow)
    val selections: TextView = ViewCompat.requireViewById(root, R.id.selections)
    val doughRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.doughRecycler)
}
