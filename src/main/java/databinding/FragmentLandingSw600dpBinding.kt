/*
 * Declares nothing of its own; all lookups come from FragmentLandingBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentLandingSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentLandingBinding(bindingComponent, root)
