/*
 * Adds no members; all fields come from FragmentSigninBinding.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentSigninSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentSigninBinding(bindingComponent, root)
