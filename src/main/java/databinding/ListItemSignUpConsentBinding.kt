/*
 * Binds a sign-up consent row to its description text, its switch and an error title. Each must
 * exist under the root when the binding is built, or the constructor throws.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.quavebex.dominos.R

class ListItemSignUpConsentBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val consentDescription: TextView = ViewCompat.requireViewById(root, R.id.consentDescription)
    val consentSwitch: SwitchCompat = ViewCompat.requireViewById(root, R.id.consentSwitch)
    val consentErrorTitle: TextView = ViewCompat.requireViewById(root, R.id.consentErrorTitle)

    companion object {
        // Returns the binding DataBindingUtil makes for list_item_sign_up_consent; with a null
        // parent the root's layout_ attributes are not applied.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItemSignUpConsentBinding =
            DataBindingUtil.inflate(inflater, R.layout.list_item_sign_up_consent, parent, attachToParent)
    }
}
