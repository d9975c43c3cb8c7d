/*
 * Declares nothing; every property comes from FragmentMyAddressesBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentMyAddressesSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentMyAddressesBinding(bindingComponent, root)
