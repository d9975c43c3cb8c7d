package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

open class FragmentCheckoutDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
