/*
 * Resolves the address list, the empty-state layout and the add-address button from one inflated
 * root, once, at construction. Both the list and the empty layout are always bound and the binding
 * itself sets no visibility, so switching between them is left to the caller. The companion
 * inflate is the usual way to get an instance.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

open class FragmentProfileAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val addressesRecyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.addressesRecyclerView)
    val emptyAddressesLayout: LinearLayout = ViewCompat.requireViewById(root, R.id.emptyAddressesLayout)
    val addAddressButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addAddressButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileAddressesBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_addresses, parent, attachToParent)
    }
}
