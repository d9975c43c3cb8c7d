/*
 * Resolves a title, buttons, a progress bar, an empty-state text and a list from an inflated
 * layout while the constructor runs. The class is open so FragmentMyAddressesSw600dpBinding shares
 * the lookups. Any missing ID throws IllegalArgumentException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

open class FragmentMyAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.titleText)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    /**
     * A bare ProgressBar, not a LayoutProgressBinding wrapper, so it is shown and hidden directly
     * on this view.
     */
    val loader: ProgressBar = ViewCompat.requireViewById(root, R.id.loader)
    val emptyText: TextView = ViewCompat.requireViewById(root, R.id.emptyText)
    val addressesList: RecyclerView = ViewCompat.requireViewById(root, R.id.addressesList)
    val addAddressButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addAddressButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMyAddressesBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_my_addresses, parent, attachToParent)
    }
}
