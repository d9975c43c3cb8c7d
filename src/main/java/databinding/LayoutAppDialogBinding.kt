/*
 * Binds the app dialog's message label and its cancel and confirm buttons, each found once by id,
 * with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class LayoutAppDialogBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val dialogMessage: TextView = ViewCompat.requireViewById(root, R.id.dialogMessage)
    /**
     * dialogCancel and dialogConfirm are both Buttons resolved independently, so the layout must
     * hold two distinct ids for them.
     */
    val dialogCancel: Button = ViewCompat.requireViewById(root, R.id.dialogCancel)
    val dialogConfirm: Button = ViewCompat.requireViewById(root, R.id.dialogConfirm)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutAppDialogBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_dominos_dialog, parent, attachToParent)
    }
}
