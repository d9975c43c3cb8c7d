/*
 * Binds the time picker selection layout's hint and time labels, found once by id, with a static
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

class LayoutTimePickerSelectionBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val hintView: TextView = ViewCompat.requireViewById(root, R.id.hintView)
    /**
     * timeView is a plain TextView with no time type behind it, so formatting a chosen time is
     * left to whoever sets its text.
     */
    val timeView: TextView = ViewCompat.requireViewById(root, R.id.timeView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutTimePickerSelectionBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_time_picker_selection, parent, attachToParent)
    }
}
