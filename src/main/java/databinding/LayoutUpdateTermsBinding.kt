/*
 * Binding for the terms update layout that declares no view fields or inflate helper.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutUpdateTermsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
