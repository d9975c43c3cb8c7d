package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListGameRulesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
