/*
 * Binds a profile address row: a container, name and address labels, and edit and delete views.
 * The class is open so a subclass inherits these lookups unchanged; all five views must exist in
 * the layout or construction throws.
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

open class ItemListProfileAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val addressContainer: View = ViewCompat.requireViewById(root, R.id.addressContainer)
    val addressName: TextView = ViewCompat.requireViewById(root, R.id.addressName)
    val addressText: TextView = ViewCompat.requireViewById(root, R.id.addressText)
    /**
     * editButton and deleteButton are typed as plain View, so the layout may use any view class
     * under these ids.
     */
    val editButton: View = ViewCompat.requireViewById(root, R.id.editButton)
    val deleteButton: View = ViewCompat.requireViewById(root, R.id.deleteButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListProfileAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_profile_address, parent, attachToParent)
    }
}
