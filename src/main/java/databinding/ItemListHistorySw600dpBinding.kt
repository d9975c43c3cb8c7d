/*
 * Adds no fields, so it exposes exactly the history row views that its parent binding resolves.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListHistorySw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ItemListHistoryBinding(bindingComponent, root)
