/*
 * Declares nothing new; all its behaviour comes from FragmentProfileDetailBinding for the given
 * root.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileDetailSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentProfileDetailBinding(bindingComponent, root)
