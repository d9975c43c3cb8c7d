/*
 * Binding with no view fields of its own; only the root is kept.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ActivityDskBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
