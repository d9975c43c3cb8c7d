package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class LayoutUpsellBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
