package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentProfileLoyaltyReferringBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
