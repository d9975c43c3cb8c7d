/*
 * Adds no fields; the five lookups all happen in FragmentDeliveryTimeStepTwoBinding's constructor.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentDeliveryTimeStepTwoSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentDeliveryTimeStepTwoBinding(bindingComponent, root)
