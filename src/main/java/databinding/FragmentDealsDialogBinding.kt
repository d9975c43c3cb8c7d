package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

open class FragmentDealsDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
