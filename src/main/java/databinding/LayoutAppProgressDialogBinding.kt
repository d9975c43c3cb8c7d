package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutAppProgressDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
