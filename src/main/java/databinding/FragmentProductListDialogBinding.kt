/*
 * Gives typed access to a dialog's title, close button and product list, each resolved from the
 * root view once, at construction. The companion inflate builds the layout and returns the binding
 * in one step.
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

/**
 * Open so a variant binding can reuse these lookups; a missing id makes requireViewById throw
 * during construction.
 */
open class FragmentProductListDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val productsRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.productsRecycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductListDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_product_list_dialog, parent, attachToParent)
    }
}
