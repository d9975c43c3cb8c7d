/*
 * Resolves five views of an inflated layout into typed properties when constructed. Because
 * lookups run in declaration order, a missing title ID fails before any later lookup is attempted.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentDealGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val description: TextView = ViewCompat.requireViewById(root, R.id.description)
    val recyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.recyclerView)
    val submitButton: MaterialButton = ViewCompat.requireViewById(root, R.id.submitButton)

    companion object {
        // Inflates R.layout.fragment_deal_group with DataBindingUtil and returns the binding
        // produced for it. The result is cast to this class, so the layout must map to
        // FragmentDealGroupBinding.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDealGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_deal_group, parent, attachToParent)
    }
}
