/*
 * Turns an inflated layout into non-null typed view properties that are resolved once, in
 * declaration order, while the constructor runs. The inflate factory creates the layout and its
 * binding together. ViewCompat.requireViewById throws IllegalArgumentException when an ID is
 * absent. A layout that lacks any of these views therefore fails while the binding is built, not
 * later on first use.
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

class FragmentCheckoutEditUserInfoBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val closeButton: MaterialButton = ViewCompat.requireViewById(root, R.id.closeButton)
    val firstNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.firstNameInput)
    val lastNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.lastNameInput)
    val phoneInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneInput)
    val saveButton: MaterialButton = ViewCompat.requireViewById(root, R.id.saveButton)
    /**
     * Wraps the included layout's root in its own LayoutProgressBinding. That binding shares this
     * binding's component, so the progress views are reached through progressLayout.
     */
    val progressLayout: LayoutProgressBinding = LayoutProgressBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.progressLayout))

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCheckoutEditUserInfoBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_checkout_edit_user_info, parent, attachToParent)
    }
}
