package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ListItemGoogleAddressPredictionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
