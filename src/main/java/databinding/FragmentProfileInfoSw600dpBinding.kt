/*
 * Declares nothing new, so it carries every field of FragmentProfileInfoBinding unchanged.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileInfoSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileInfoBinding(bindingComponent, root)
