package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ContentSocialTypeBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
