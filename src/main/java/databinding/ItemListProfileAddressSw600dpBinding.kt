/*
 * Adds no fields, so it exposes exactly the address row views that its parent binding resolves.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListProfileAddressSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ItemListProfileAddressBinding(bindingComponent, root)
