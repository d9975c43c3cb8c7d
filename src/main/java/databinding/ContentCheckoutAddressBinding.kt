package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
