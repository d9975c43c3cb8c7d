/*
 * Adds no fields, so it exposes exactly the card row views that its parent binding resolves.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListProfileCardSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ItemListProfileCardBinding(bindingComponent, root)
