/*
 * Binds an address-entry screen with a search input, a results list, locate and find buttons, an
 * actions area with confirm and save buttons, and an embedded progress layout. All views are
 * resolved from the root in declaration order when the binding is constructed. The companion
 * inflate creates the layout and the binding together.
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
import com.google.android.material.textfield.TextInputEditText
import com.quavebex.dominos.R

open class FragmentProfileAddAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val container: LinearLayout = ViewCompat.requireViewById(root, R.id.container)
    val searchContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.searchContainer)
    val searchInput: TextInputEditText = ViewCompat.requireViewById(root, R.id.searchInput)
    val resultsList: RecyclerView = ViewCompat.requireViewById(root, R.id.resultsList)
    val locateButton: MaterialButton = ViewCompat.requireViewById(root, R.id.locateButton)
    val findButton: MaterialButton = ViewCompat.requireViewById(root, R.id.findButton)
    val actionsContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.actionsContainer)
    val confirmButton: MaterialButton = ViewCompat.requireViewById(root, R.id.confirmButton)
    val saveButton: MaterialButton = ViewCompat.requireViewById(root, R.id.saveButton)
    /**
     * The included progress layout gets its own LayoutProgressBinding, built from the view with
     * this id and the same bindingComponent. Its children are therefore reached through
     * loadingLayout rather than as fields of this class.
     */
    val loadingLayout: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.loadingLayout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileAddAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_add_address, parent, attachToParent)
    }
}
