/*
 * Wraps a tips row whose only typed view is the tip selection button, found by id at construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemTipsBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val selectTipBtn: Button = ViewCompat.requireViewById(root, R.id.selectTipBtn)

    companion object {
        // DataBindingUtil inflates list_item_tips and hands back its binding; attachToParent true
        // adds the root to parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemTipsBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_tips, parent, attachToParent)
    }
}
