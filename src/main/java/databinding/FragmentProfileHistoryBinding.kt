/*
 * Binds an order-history screen made of a history container, a history list, an empty layout and a
 * track button, all found from the root during construction. The container and the empty layout
 * are plain View fields, and the binding sets no visibility itself. The class is final, so no
 * variant extends it; the companion inflate creates it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

class FragmentProfileHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val historyContainer: View = ViewCompat.requireViewById(root, R.id.historyContainer)
    val historyList: RecyclerView = ViewCompat.requireViewById(root, R.id.historyList)
    val emptyLayout: View = ViewCompat.requireViewById(root, R.id.emptyLayout)
    val trackButton: Button = ViewCompat.requireViewById(root, R.id.trackButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_history, parent, attachToParent)
    }
}
