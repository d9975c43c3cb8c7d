/*
 * Wraps a root view without resolving any child views, and it offers no inflate factory.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileAutocompleteBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
