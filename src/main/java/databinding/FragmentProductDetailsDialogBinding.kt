/*
 * Binds a scroll view, two images, a close button and three nested bindings over included layouts,
 * all resolved by ID at construction. Two of the nested bindings share the ViewBasketBtnBinding
 * class but wrap different roots. Any absent ID throws IllegalArgumentException before the binding
 * is returned.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentProductDetailsDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val scrollView: NestedScrollView = ViewCompat.requireViewById(root, R.id.scrollView)
    val pizzaImage: ImageView = ViewCompat.requireViewById(root, R.id.pizzaImage)
    val productImage: ImageView = ViewCompat.requireViewById(root, R.id.productImage)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val content: ContentProductDetailsBinding = ContentProductDetailsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.content))
    /**
     * basketBar and saveBar are distinct ViewBasketBtnBinding instances, each constructed over its
     * own included root.
     */
    val basketBar: ViewBasketBtnBinding = ViewBasketBtnBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.basketBar))
    val saveBar: ViewBasketBtnBinding = ViewBasketBtnBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.saveBar))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProductDetailsDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_product_details_dialog, parent, attachToParent)
    }
}
