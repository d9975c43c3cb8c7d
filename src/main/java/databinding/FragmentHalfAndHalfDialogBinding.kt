/*
 * Combines two image views with three nested bindings, each built over an included layout found by
 * ID in this root. Every lookup happens in the constructor in declaration order. A missing ID
 * throws IllegalArgumentException before the remaining nested bindings are created.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class FragmentHalfAndHalfDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val imgBack: ImageView = ViewCompat.requireViewById(root, R.id.imgBack)
    val imgCloseDialog: ImageView = ViewCompat.requireViewById(root, R.id.imgCloseDialog)
    /**
     * Each nested binding receives only its included root plus the same component, not this
     * layout's root.
     */
    val bHalfInfoView: ContentHalfAndHalfDetailsBinding = ContentHalfAndHalfDetailsBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.bHalfInfoView))
    val bConfirmHalfAndHalfView: ContentQuantitiesBinding = ContentQuantitiesBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.bConfirmHalfAndHalfView))
    val amHalfDealButtonView: ViewBasketUnavailableBinding = ViewBasketUnavailableBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.amHalfDealButtonView))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHalfAndHalfDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_half_and_half_dialog, parent, attachToParent)
    }
}
