/*
 * Declares nothing new; every lookup is FragmentProfileCouponBinding's, run against the given
 * root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileCouponSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileCouponBinding(bindingComponent, root)
