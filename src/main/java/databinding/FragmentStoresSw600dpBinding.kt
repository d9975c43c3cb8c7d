/*
 * Adds no members; it reuses every lookup of FragmentStoresBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentStoresSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentStoresBinding(bindingComponent, root)
