package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentCheckoutEditUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
