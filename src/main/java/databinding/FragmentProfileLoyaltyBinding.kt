/*
 * Wraps a root view without binding any child views, and it has no inflate factory.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileLoyaltyBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
