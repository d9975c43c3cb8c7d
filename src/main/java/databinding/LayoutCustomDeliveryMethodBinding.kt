/*
 * Binds the delivery method layout's two MaterialButtons, delivery and carryout, found once by id,
 * with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class LayoutCustomDeliveryMethodBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * Both fields are typed MaterialButton, so the layout must use that class or a subclass under
     * these ids or the cast fails.
     */
    val deliveryButton: MaterialButton = ViewCompat.requireViewById(root, R.id.deliveryButton)
    val carryoutButton: MaterialButton = ViewCompat.requireViewById(root, R.id.carryoutButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutCustomDeliveryMethodBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_custom_delivery_method, parent, attachToParent)
    }
}
