/*
 * Binding for the call dialog layout that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutAppCallDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
