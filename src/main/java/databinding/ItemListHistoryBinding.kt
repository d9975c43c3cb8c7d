/*
 * Binds an order history row: date, description, store name and total labels, plus an order
 * container view. The class is open so a subclass can reuse these same lookups, and inflate builds
 * it from its layout through DataBindingUtil.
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

open class ItemListHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val dateText: TextView = ViewCompat.requireViewById(root, R.id.dateText)
    /**
     * orderContainer is typed only as View, so callers get no class-specific API from it.
     */
    val orderContainer: View = ViewCompat.requireViewById(root, R.id.orderContainer)
    val descriptionText: TextView = ViewCompat.requireViewById(root, R.id.descriptionText)
    val storeNameText: TextView = ViewCompat.requireViewById(root, R.id.storeNameText)
    val totalText: TextView = ViewCompat.requireViewById(root, R.id.totalText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_history, parent, attachToParent)
    }
}
