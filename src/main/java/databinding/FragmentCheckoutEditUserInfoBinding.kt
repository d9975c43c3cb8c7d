package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentCheckoutEditUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
