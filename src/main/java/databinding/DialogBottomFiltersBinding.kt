package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class DialogBottomFiltersBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
