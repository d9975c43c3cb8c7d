/*
 * Adds no views; every property comes from FragmentDealsDialogBinding's constructor lookups.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentDealsDialogSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentDealsDialogBinding(bindingComponent, root)
