package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentWebViewBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
