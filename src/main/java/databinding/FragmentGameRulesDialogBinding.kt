package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class FragmentGameRulesDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
