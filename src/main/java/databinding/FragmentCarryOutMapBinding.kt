/*
 * Binding holding a floating action button, texts for store name, distance and full address, and a
 * confirm button, plus a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.quavebex.dominos.R

class FragmentCarryOutMapBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * Each lookup throws IllegalArgumentException if its id is absent, so the layout must contain
     * all five views for construction to succeed.
     */
    val fabButton: FloatingActionButton = ViewCompat.requireViewById(root, R.id.fabButton)
    val storeNameView: TextView = ViewCompat.requireViewById(root, R.id.storeNameView)
    val distanceView: TextView = ViewCompat.requireViewById(root, R.id.distanceView)
    val fullAddressView: TextView = ViewCompat.requireViewById(root, R.id.fullAddressView)
    val confirmButton: MaterialButton = ViewCompat.requireViewById(root, R.id.confirmButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCarryOutMapBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_carry_out_map, parent, attachToParent)
    }
}
