/*
 * Binds an address list row whose only view is the address label, found once by id from the row
 * root.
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

class ListItemMyAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The same addressText id also appears in other bindings; each lookup searches only this row's
     * own root.
     */
    val addressText: TextView = ViewCompat.requireViewById(root, R.id.addressText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemMyAddressesBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_my_addresses, parent, attachToParent)
    }
}
