/*
 * Binding for the profile update layout that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutUpdateProfileBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
