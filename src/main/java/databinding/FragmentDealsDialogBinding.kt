/*
 * Exposes the views of an inflated dialog layout as typed, non-null properties resolved in the
 * constructor. The class is left open so that FragmentDealsDialogSw600dpBinding can run the same
 * lookups against its own layout. Any missing ID throws IllegalArgumentException during
 * construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

/**
 * Open so subclasses inherit every lookup below. A layout bound through any subclass must
 * therefore contain all seven of these IDs.
 */
open class FragmentDealsDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val dealImage: ImageView = ViewCompat.requireViewById(root, R.id.dealImage)
    val description: TextView = ViewCompat.requireViewById(root, R.id.description)
    val stepsRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.stepsRecycler)
    val priceText: TextView = ViewCompat.requireViewById(root, R.id.priceText)
    val addButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDealsDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_deals_dialog, parent, attachToParent)
    }
}
