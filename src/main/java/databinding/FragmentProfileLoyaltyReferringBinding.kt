/*
 * Binds no child views: the binding holds only the root passed to BaseBinding. Its one job is the
 * companion inflate, which inflates the referring layout and returns this type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class FragmentProfileLoyaltyReferringBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileLoyaltyReferringBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_loyalty_referring, parent, attachToParent)
    }
}
