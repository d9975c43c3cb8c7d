/*
 * Adds no fields, so it exposes exactly the landing address views that its parent binding
 * resolves.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutLandingAddressSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : LayoutLandingAddressBinding(bindingComponent, root)
