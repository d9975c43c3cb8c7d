/*
 * Binding with an edit text, an image, a selections text and a dough RecyclerView;
 * ContentHalfAndHalfDetailsBinding builds it on the llStepTwo view, where its lookups stay inside
 * that view.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentSpinnerBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tvEditDough: TextView = ViewCompat.requireViewById(root, R.id.tvEditDough)
    val imageView: ImageView = ViewCompat.requireViewById(root, R.id.imageView)
    val selections: TextView = ViewCompat.requireViewById(root, R.id.selections)
    val doughRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.doughRecycler)
}
