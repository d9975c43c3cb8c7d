/*
 * Binds a filter row's group label and check box, each looked up once by id from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ItemListFilterBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val groupText: TextView = ViewCompat.requireViewById(root, R.id.groupText)
    val checkBox: CheckBox = ViewCompat.requireViewById(root, R.id.checkBox)

    /**
     * Passing a parent with attachToParent false lets LayoutInflater apply the root's layout
     * params for that parent without adding the root to it.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemListFilterBinding =
            DataBindingUtil.inflate(inflater, R.layout.item_list_filter, parent, attachToParent)
    }
}
