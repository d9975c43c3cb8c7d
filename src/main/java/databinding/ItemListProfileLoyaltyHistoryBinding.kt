/*
 * Binds the loyalty history row's single title label, found once by id, with a static inflate
 * helper.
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

class ItemListProfileLoyaltyHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * The lookup searches the whole view tree under root, so the label may sit at any depth in the
     * layout.
     */
    val historyTitle: TextView = ViewCompat.requireViewById(root, R.id.historyTitle)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListProfileLoyaltyHistoryBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_profile_loyalty_history, parent, attachToParent)
    }
}
