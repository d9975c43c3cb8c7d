/*
 * Adds no members; the stores list lookup is inherited from FragmentProfileInfoStoresBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileInfoStoresSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileInfoStoresBinding(bindingComponent, root)
