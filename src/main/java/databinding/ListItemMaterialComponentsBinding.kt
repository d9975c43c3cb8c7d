/*
 * Binding for the material components row that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemMaterialComponentsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
