/*
 * Finds the popup's RecyclerView under a root inflated with no parent, so the caller must place
 * that root itself.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

/** A plain holder (no mapper entry): the popup list of layout_quantities_popup. */
class QuantitiesPopupBinding(val root: View) {
    val recyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.recyclerView)

    companion object {
        // Because the parent is null, the root's layout_ attributes are not applied here.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): QuantitiesPopupBinding =
            QuantitiesPopupBinding(inflater.inflate(R.layout.layout_quantities_popup, null, false))
    }
}
