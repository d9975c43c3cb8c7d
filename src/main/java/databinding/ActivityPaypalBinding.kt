package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ActivityPaypalBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
