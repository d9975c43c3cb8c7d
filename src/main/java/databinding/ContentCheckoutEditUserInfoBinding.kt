/*
 * Binding for a user info block: name, phone and email texts plus an edit button, all resolved
 * once when the binding is constructed, so later reads never search the view tree again.
 */
package databinding

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import com.google.android.material.button.MaterialButton
import com.quavebex.dominos.R

class ContentCheckoutEditUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val userNameText: TextView = ViewCompat.requireViewById(root, R.id.userNameText)
    val userPhoneText: TextView = ViewCompat.requireViewById(root, R.id.userPhoneText)
    val userEmailText: TextView = ViewCompat.requireViewById(root, R.id.userEmailText)
    val editUserInfoButton: MaterialButton = ViewCompat.requireViewById(root, R.id.editUserInfoButton)
}
