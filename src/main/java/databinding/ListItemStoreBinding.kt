package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemStoreBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
