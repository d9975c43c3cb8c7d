/*
 * Binds a single stores list, resolved from the root at construction. The class is open so a
 * variant binding can reuse the lookup. The companion inflate inflates the stores layout and
 * returns this binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

open class FragmentProfileInfoStoresBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val storesList: RecyclerView = ViewCompat.requireViewById(root, R.id.storesList)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileInfoStoresBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_info_stores, parent, attachToParent)
    }
}
