/*
 * Binding for the new password layout that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutUpdateNewPasswordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
