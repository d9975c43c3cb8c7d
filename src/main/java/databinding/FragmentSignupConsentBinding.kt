package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentSignupConsentBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
