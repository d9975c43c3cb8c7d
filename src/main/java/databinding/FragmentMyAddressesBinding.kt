package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

open class FragmentMyAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
