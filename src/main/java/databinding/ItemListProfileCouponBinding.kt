package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ItemListProfileCouponBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
