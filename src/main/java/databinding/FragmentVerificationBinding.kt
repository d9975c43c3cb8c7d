package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentVerificationBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
