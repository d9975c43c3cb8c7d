/*
 * Declares nothing of its own; all three button lookups run in the parent constructor.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentDeliveryTimeStepOneSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentDeliveryTimeStepOneBinding(bindingComponent, root)
