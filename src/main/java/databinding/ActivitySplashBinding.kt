/*
 * Open binding with no view fields, so a subclass can reuse it as is.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

open class ActivitySplashBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root)
