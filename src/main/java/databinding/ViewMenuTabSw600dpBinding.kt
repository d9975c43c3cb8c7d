/*
 * Reuses the icon and title lookups of ViewMenuTabBinding and adds nothing.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ViewMenuTabSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ViewMenuTabBinding(bindingComponent, root)
