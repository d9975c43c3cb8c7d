package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemProductMenuBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
