/*
 * Binds a menu tab's icon and title. The class is open so that the sw600dp variant reuses these
 * lookups with its own root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

open class ViewMenuTabBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val icon: ImageView = ViewCompat.requireViewById(root, R.id.icon)
    val title: TextView = ViewCompat.requireViewById(root, R.id.title)

    companion object {
        // Always inflates view_menu_tab and returns the binding DataBindingUtil creates for it.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewMenuTabBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_menu_tab, parent, attachToParent)
    }
}
