/*
 * Binds a game rules row's number and text labels, each looked up once by id from the root.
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

class ItemListGameRulesBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * requireViewById never returns null, so ruleNumber and ruleText are non-null TextViews as
     * soon as the constructor ends.
     */
    val ruleNumber: TextView = ViewCompat.requireViewById(root, R.id.ruleNumber)
    val ruleText: TextView = ViewCompat.requireViewById(root, R.id.ruleText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListGameRulesBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_game_rules, parent, attachToParent)
    }
}
