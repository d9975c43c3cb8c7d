package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemProductGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
