/*
 * Holds a single Toolbar resolved from an already inflated root at construction. Constructing it
 * directly is the only way shown to obtain one.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class FragmentMainBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
}
