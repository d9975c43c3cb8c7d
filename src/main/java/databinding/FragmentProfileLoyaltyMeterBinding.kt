/*
 * Binds a loyalty screen's pages list and its history and referring buttons, resolved from the
 * root in declaration order during construction. A missing id makes requireViewById throw at that
 * point, so the binding never holds a null view. The class is final; the companion inflate creates
 * the layout and returns this binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentProfileLoyaltyMeterBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val loyaltyPagesList: RecyclerView = ViewCompat.requireViewById(root, R.id.loyaltyPagesList)
    val historyButton: MaterialButton = ViewCompat.requireViewById(root, R.id.historyButton)
    val referringButton: MaterialButton = ViewCompat.requireViewById(root, R.id.referringButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileLoyaltyMeterBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_loyalty_meter, parent, attachToParent)
    }
}
