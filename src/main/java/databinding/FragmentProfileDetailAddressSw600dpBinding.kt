/*
 * Adds no members, so it shares every field and lookup with FragmentProfileDetailAddressBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileDetailAddressSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileDetailAddressBinding(bindingComponent, root)
