package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutAppDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
