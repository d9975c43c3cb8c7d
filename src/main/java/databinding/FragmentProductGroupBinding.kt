/*
 * Resolves a title, a list and two buttons from an inflated layout in the constructor. A missing
 * ID throws IllegalArgumentException there.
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

class FragmentProductGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val tvTitle: TextView = ViewCompat.requireViewById(root, R.id.tvTitle)
    val btnClose: MaterialButton = ViewCompat.requireViewById(root, R.id.btnClose)
    val rcProducts: RecyclerView = ViewCompat.requireViewById(root, R.id.rcProducts)
    val btnAdd: MaterialButton = ViewCompat.requireViewById(root, R.id.btnAdd)

    companion object {
        // Inflates R.layout.fragment_product_group via DataBindingUtil and returns the binding
        // generated for that layout. With attachToParent true, the views are also added to parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductGroupBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_product_group, parent, attachToParent)
    }
}
