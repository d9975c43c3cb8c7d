/*
 * A BaseBinding over the toolbar root with no typed views of its own.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ToolbarBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
