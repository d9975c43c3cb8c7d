/*
 * Adds no members; every lookup is inherited from FragmentProfileEmptyAddressesBinding unchanged.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileEmptyAddressesSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileEmptyAddressesBinding(bindingComponent, root)
