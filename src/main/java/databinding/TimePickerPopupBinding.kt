/*
 * Gives the RecyclerView of the time picker popup; its root is inflated detached, and the caller
 * must place it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R

/** A plain holder (no mapper entry): the popup list of layout_time_picker_popup. */
class TimePickerPopupBinding(val root: View) {
    val recyclerView: RecyclerView = ViewCompat.requireViewById(root, R.id.recyclerView)

    companion object {
        // Because the parent is null, the root's layout_ attributes such as layout_width are not
        // applied.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TimePickerPopupBinding =
            TimePickerPopupBinding(inflater.inflate(R.layout.layout_time_picker_popup, null, false))
    }
}
