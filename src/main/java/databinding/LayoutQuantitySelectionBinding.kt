/*
 * Binds a quantity selection layout's title and value labels, found once by id, with a static
 * inflate helper.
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

class LayoutQuantitySelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val titleView: TextView = ViewCompat.requireViewById(root, R.id.titleView)
    /**
     * valueView is a TextView, so the binding holds no number; any quantity shown must be written
     * to it as text.
     */
    val valueView: TextView = ViewCompat.requireViewById(root, R.id.valueView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutQuantitySelectionBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_quantity_selection, parent, attachToParent)
    }
}
