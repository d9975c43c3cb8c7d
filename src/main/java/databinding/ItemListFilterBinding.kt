package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListFilterBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
