/*
 * Adds no members; every field comes from FragmentProfileAddAddressBinding and is resolved the
 * same way.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileAddAddressSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileAddAddressBinding(bindingComponent, root)
