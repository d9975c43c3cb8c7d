/*
 * Adds no members; all fields are inherited from FragmentProfileCardsBinding unchanged.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileCardsSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileCardsBinding(bindingComponent, root)
