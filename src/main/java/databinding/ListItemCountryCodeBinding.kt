package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemCountryCodeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
