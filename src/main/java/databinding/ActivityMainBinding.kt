/*
 * Binding whose only field wraps the activityLayout view in a nested FragmentMainBinding, so that
 * binding's own lookups search only inside that view.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ActivityMainBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val activityLayout: FragmentMainBinding = FragmentMainBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.activityLayout))
}
