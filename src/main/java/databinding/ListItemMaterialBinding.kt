package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemMaterialBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
