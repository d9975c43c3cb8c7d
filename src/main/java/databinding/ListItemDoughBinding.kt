/*
 * Binds a dough row: an image, name and description labels, a check box and a view named
 * disableContainer, each resolved once from the row root, with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemDoughBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val panImage: ImageView = ViewCompat.requireViewById(root, R.id.panImage)
    val panNameText: TextView = ViewCompat.requireViewById(root, R.id.panNameText)
    val panDescriptionText: TextView = ViewCompat.requireViewById(root, R.id.panDescriptionText)
    val checkBox: CheckBox = ViewCompat.requireViewById(root, R.id.checkBox)
    /**
     * disableContainer is a plain View looked up last, so a missing id here throws only after the
     * other four fields were found.
     */
    val disableContainer: View = ViewCompat.requireViewById(root, R.id.disableContainer)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemDoughBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_dough, parent, attachToParent)
    }
}
