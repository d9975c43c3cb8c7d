/*
 * Adds nothing; all lookups run in FragmentMenuBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentMenuSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentMenuBinding(bindingComponent, root)
