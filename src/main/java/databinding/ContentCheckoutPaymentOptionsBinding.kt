package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutPaymentOptionsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
