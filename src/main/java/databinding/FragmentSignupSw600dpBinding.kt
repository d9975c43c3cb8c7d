/*
 * Adds no members; every field is inherited from FragmentSignupBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentSignupSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentSignupBinding(bindingComponent, root)
