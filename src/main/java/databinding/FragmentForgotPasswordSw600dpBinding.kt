/*
 * Adds nothing; both lookups come from FragmentForgotPasswordBinding's constructor.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentForgotPasswordSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentForgotPasswordBinding(bindingComponent, root)
