/*
 * Resolves the buttons, a text view and the app's TimePickerSelectionView from an inflated layout
 * at construction time. The class is open so a larger-screen subclass can share the lookups.
 * requireViewById throws IllegalArgumentException for an absent ID, so an incomplete layout fails
 * immediately.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R
import com.quavebex.dominos.custom.viewgroup.timepicker.TimePickerSelectionView

open class FragmentDeliveryTimeStepTwoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val dismissButton: MaterialButton = ViewCompat.requireViewById(root, R.id.dismissButton)
    val attentionText: TextView = ViewCompat.requireViewById(root, R.id.attentionText)
    /**
     * The view found at this ID is assigned to a TimePickerSelectionView property. It must
     * therefore be that class or a subclass, or the assignment throws ClassCastException.
     */
    val timePicker: TimePickerSelectionView = ViewCompat.requireViewById(root, R.id.timePicker)
    val reorderFromSheetButton: MaterialButton = ViewCompat.requireViewById(root, R.id.reorderFromSheetButton)
    val confirmButton: MaterialButton = ViewCompat.requireViewById(root, R.id.confirmButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentDeliveryTimeStepTwoBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_delivery_time_step_two, parent, attachToParent)
    }
}
