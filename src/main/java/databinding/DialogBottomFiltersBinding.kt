/*
 * Binding for a filter dialog: title text, close and reset buttons and a RecyclerView of filters,
 * with a static inflate helper callable from Java without Companion.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class DialogBottomFiltersBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.titleText)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val filtersRecycler: RecyclerView = ViewCompat.requireViewById(root, R.id.filtersRecycler)
    val resetButton: MaterialButton = ViewCompat.requireViewById(root, R.id.resetButton)

    companion object {
        // Inflates dialog_bottom_filters and binds it; parent may be null, in which case the root
        // is created unattached.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBottomFiltersBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_filters, parent, attachToParent)
    }
}
