package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileLoyaltyHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
