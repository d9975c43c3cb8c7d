/*
 * Binding that holds just its root view and adds no view fields.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentContactlessBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
