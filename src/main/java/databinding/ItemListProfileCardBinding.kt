package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

open class ItemListProfileCardBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
