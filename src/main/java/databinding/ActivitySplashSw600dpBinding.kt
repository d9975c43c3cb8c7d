/*
 * Subclass adding nothing, so it can stand wherever ActivitySplashBinding is expected.
 */
package databinding

import android.view.View
import androidx.databinding.DataBindingComponent

class ActivitySplashSw600dpBinding(bindingComponent: DataBindingComponent?, root: View) : ActivitySplashBinding(bindingComponent, root)
