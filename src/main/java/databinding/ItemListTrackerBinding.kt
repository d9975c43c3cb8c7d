/*
 * Binds a tracker row's quantity, name and price labels, each a TextView resolved once from the
 * row root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ItemListTrackerBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val quantityText: TextView = ViewCompat.requireViewById(root, R.id.quantityText)
    val nameText: TextView = ViewCompat.requireViewById(root, R.id.nameText)
    val priceText: TextView = ViewCompat.requireViewById(root, R.id.priceText)

    /**
     * inflate loads the tracker row layout; if parent is null, LayoutInflater ignores
     * attachToParent and the layout params on the root are not applied.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListTrackerBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_tracker, parent, attachToParent)
    }
}
