package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutCustomDeliveryMethodBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
