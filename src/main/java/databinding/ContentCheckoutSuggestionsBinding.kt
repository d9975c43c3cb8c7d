package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutSuggestionsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
