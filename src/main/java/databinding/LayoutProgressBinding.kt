/*
 * Binds the progress layout's loading view and progress bar, each looked up once; there is no
 * inflate helper here.
 */
package databinding

import android.view.View
import android.widget.ProgressBar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class LayoutProgressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val loadingView: View = ViewCompat.requireViewById(root, R.id.loadingView)
    val loader: ProgressBar = ViewCompat.requireViewById(root, R.id.loader)
}
