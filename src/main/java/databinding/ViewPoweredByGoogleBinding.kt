/*
 * A BaseBinding over this view's root, exposing no typed child views.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ViewPoweredByGoogleBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
