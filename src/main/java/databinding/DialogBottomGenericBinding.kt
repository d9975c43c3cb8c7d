/*
 * Open binding for a generic dialog with a title, a header cancel button, a message and left and
 * right buttons; DialogBottomGenericSw600dpBinding extends it without adding views.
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

open class DialogBottomGenericBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val titleText: TextView = ViewCompat.requireViewById(root, R.id.titleText)
    val headerCancelButton: MaterialButton = ViewCompat.requireViewById(root, R.id.headerCancelButton)
    val messageText: TextView = ViewCompat.requireViewById(root, R.id.messageText)
    val leftButton: MaterialButton = ViewCompat.requireViewById(root, R.id.leftButton)
    val rightButton: MaterialButton = ViewCompat.requireViewById(root, R.id.rightButton)

    companion object {
        // Returns the base type, so callers read the same five fields even when the instance is
        // the subclass.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBottomGenericBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_generic, parent, attachToParent)
    }
}
