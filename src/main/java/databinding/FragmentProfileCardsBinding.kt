/*
 * Binds a saved-cards screen made of a cards container, a card list, a separate empty-state layout
 * and an add-card button, all resolved from the root in declaration order during construction. The
 * lookups use requireViewById, so a layout lacking any of these ids fails at construction instead
 * of leaving null fields for later. The companion inflate creates the layout and the binding
 * together.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

open class FragmentProfileCardsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val cardsContainer: LinearLayout = ViewCompat.requireViewById(root, R.id.cardsContainer)
    val cardsList: RecyclerView = ViewCompat.requireViewById(root, R.id.cardsList)
    val emptyState: LinearLayout = ViewCompat.requireViewById(root, R.id.emptyState)
    val addCardButton: MaterialButton = ViewCompat.requireViewById(root, R.id.addCardButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileCardsBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_cards, parent, attachToParent)
    }
}
