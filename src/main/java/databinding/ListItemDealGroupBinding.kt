package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemDealGroupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
