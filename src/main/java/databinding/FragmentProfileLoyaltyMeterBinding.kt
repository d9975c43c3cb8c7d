package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileLoyaltyMeterBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
