/*
 * Subclass that adds no fields and reuses all five DialogBottomGenericBinding lookups.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class DialogBottomGenericSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : DialogBottomGenericBinding(bindingComponent, root)
