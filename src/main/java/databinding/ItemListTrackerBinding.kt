package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListTrackerBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
