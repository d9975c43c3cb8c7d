/*
 * A BaseBinding for the navigation view root, declaring no typed child views.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class NavigationViewBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
