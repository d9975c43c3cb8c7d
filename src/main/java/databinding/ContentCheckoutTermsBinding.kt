package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutTermsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
