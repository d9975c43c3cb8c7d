/*
 * Extends FragmentCheckoutDialogBinding without adding fields, so everything it exposes comes from
 * that parent.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentCheckoutDialogSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentCheckoutDialogBinding(bindingComponent, root)
