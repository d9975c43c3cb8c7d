/*
 * Binds three buttons of an inflated layout by ID when the object is built, and offers inflate to
 * create the layout and binding in one call. A missing ID throws IllegalArgumentException in the
 * constructor.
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

/**
 * Open so FragmentDeliveryTimeStepOneSw600dpBinding reuses these three lookups, which means its
 * layout must hold all three IDs.
 */
open class FragmentDeliveryTimeStepOneBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val dismissButton: MaterialButton = ViewCompat.requireViewById(root, R.id.dismissButton)
    val reorderButton: MaterialButton = ViewCompat.requireViewById(root, R.id.reorderButton)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDeliveryTimeStepOneBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_time_step_one, parent, attachToParent)
    }
}
