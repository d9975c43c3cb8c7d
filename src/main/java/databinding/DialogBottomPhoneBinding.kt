/*
 * Binding for a phone dialog: a close button, a TextInputLayout for the number, and resend and
 * confirm buttons, with a static inflate helper.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

class DialogBottomPhoneBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    /**
     * A TextInputLayout wrapper, so the entered number comes from its editText.
     */
    val phoneInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneInput)
    val resendButton: MaterialButton = ViewCompat.requireViewById(root, R.id.resendButton)
    val confirmButton: MaterialButton = ViewCompat.requireViewById(root, R.id.confirmButton)

    companion object {
        // Inflates dialog_bottom_phone and binds it in one call; attachToParent controls whether
        // the root joins parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogBottomPhoneBinding =
            DataBindingUtil.inflate(inflater, R.layout.dialog_bottom_phone, parent, attachToParent)
    }
}
