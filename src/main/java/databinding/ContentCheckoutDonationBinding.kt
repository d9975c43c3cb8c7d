package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutDonationBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
