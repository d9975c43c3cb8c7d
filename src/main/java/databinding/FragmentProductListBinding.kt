/*
 * Binds two nested ContentProductBinding cards and a RecyclerView from an inflated layout at
 * construction. The class is open so other bindings can inherit these lookups.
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

open class FragmentProductListBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The two cards use the same binding class but separate instances, each built over a different
     * included root.
     */
    val myPizzaCardItem: ContentProductBinding = ContentProductBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.myPizzaCardItem))
    val halfHalfCardItem: ContentProductBinding = ContentProductBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.halfHalfCardItem))
    val productsRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.productsRecycler)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductListBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_product_list, parent, attachToParent)
    }
}
