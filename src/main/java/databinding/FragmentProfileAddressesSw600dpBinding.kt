/*
 * Declares nothing new, so it behaves exactly like FragmentProfileAddressesBinding for the same
 * root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileAddressesSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileAddressesBinding(bindingComponent, root)
