/*
 * Binds a LinearLayout and a close button from an inflated layout at construction. A missing ID
 * throws IllegalArgumentException.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class FragmentGameRulesDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    /**
     * A plain LinearLayout, so its content is ordinary child views, with no adapter or recycling.
     */
    val rulesList: LinearLayout = ViewCompat.requireViewById(root, R.id.rulesList)
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentGameRulesDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_game_rules_dialog, parent, attachToParent)
    }
}
