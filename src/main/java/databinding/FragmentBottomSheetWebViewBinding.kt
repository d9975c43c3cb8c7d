package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentBottomSheetWebViewBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
