package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemMyAddressesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
