/*
 * Binding with a single suggestions RecyclerView, looked up once under the given root so later
 * reads are plain field accesses.
 */
package databinding

import android.view.View
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class ContentCheckoutSuggestionsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val suggestionsList: RecyclerView = ViewCompat.requireViewById(root, R.id.suggestionsList)
}
