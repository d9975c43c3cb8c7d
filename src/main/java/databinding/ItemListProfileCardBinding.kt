/*
 * Binds a profile card row's container, name and digits labels and delete view, resolving each
 * once by id at construction; the class is open so a subclass reuses the same lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

open class ItemListProfileCardBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val cardContainer: View = ViewCompat.requireViewById(root, R.id.cardContainer)
    val cardName: TextView = ViewCompat.requireViewById(root, R.id.cardName)
    val cardDigits: TextView = ViewCompat.requireViewById(root, R.id.cardDigits)
    /**
     * deleteButton is a plain View, so any view class with this id satisfies the lookup.
     */
    val deleteButton: View = ViewCompat.requireViewById(root, R.id.deleteButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListProfileCardBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_profile_card, parent, attachToParent)
    }
}
