package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutInvoiceBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
