package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutBasketBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
