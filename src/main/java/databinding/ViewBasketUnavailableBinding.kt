/*
 * Binds the basket-unavailable view to its confirm button, which must exist under the root or
 * construction throws.
 */
package databinding

import android.view.View
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ViewBasketUnavailableBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val btnConfirmLayout: Button = ViewCompat.requireViewById(root, R.id.btnConfirmLayout)
}
