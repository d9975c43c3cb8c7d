package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListProfileLoyaltyHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
