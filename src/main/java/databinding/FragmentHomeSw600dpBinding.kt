/*
 * Adds nothing; every lookup runs in FragmentHomeBinding's constructor.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentHomeSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : FragmentHomeBinding(bindingComponent, root)
