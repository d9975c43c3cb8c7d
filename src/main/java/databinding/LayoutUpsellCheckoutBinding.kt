package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutUpsellCheckoutBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
