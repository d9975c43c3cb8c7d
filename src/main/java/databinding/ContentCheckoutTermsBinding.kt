/*
 * Binding exposing only a LinearLayout container for consent content, resolved by id when the
 * binding is created.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.quavebex.dominos.R

class ContentCheckoutTermsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val consentContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.consentContainer)
}
