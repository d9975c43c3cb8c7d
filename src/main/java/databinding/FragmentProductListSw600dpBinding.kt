/*
 * Declares nothing of its own, so all its fields and lookups come from FragmentProductListBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProductListSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProductListBinding(bindingComponent, root)
