package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutCouponsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
