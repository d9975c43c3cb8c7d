/*
 * Adds no members, so it reuses every view lookup of the parent dialog binding unchanged.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProductListDialogSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProductListDialogBinding(bindingComponent, root)
