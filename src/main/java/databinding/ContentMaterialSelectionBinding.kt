/*
 * Binding for a selection block: an expandButton row, title, price, hint and selections texts, an
 * arrow image and a RecyclerView of materials, plus a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentMaterialSelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val expandButton: LinearLayout = ViewCompat.requireViewById(root, R.id.expandButton)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val price: TextView = ViewCompat.requireViewById(root, R.id.price)
    val arrow: ImageView = ViewCompat.requireViewById(root, R.id.arrow)
    val hint: TextView = ViewCompat.requireViewById(root, R.id.hint)
    val selections: TextView = ViewCompat.requireViewById(root, R.id.selections)
    val materialRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.materialRecycler)

    companion object {
        // Inflates content_material_selection and returns its binding; with a null parent nothing
        // is attached and the root gets no layout params from a parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentMaterialSelectionBinding =
            DataBindingUtil.inflate(inflater, R.layout.content_material_selection, parent, attachToParent)
    }
}
