/*
 * Binding for the commerce laws layout that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutCommerceLawsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
