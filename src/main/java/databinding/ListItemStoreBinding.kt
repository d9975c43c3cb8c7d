/*
 * Exposes the three text views of a store row, for its name, address and distance. Each must exist
 * under the root when the binding is constructed.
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

class ListItemStoreBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val storeName: TextView = ViewCompat.requireViewById(root, R.id.storeName)
    val storeAddress: TextView = ViewCompat.requireViewById(root, R.id.storeAddress)
    val storeDistance: TextView = ViewCompat.requireViewById(root, R.id.storeDistance)

    companion object {
        // Inflates list_item_store through DataBindingUtil; attachToParent decides whether parent
        // receives the root now.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemStoreBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_store, parent, attachToParent)
    }
}
