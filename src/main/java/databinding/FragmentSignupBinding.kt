/*
 * Binds a sign-up form with first name, last name, email, password and phone inputs plus a sign-up
 * button. Each input is a TextInputLayout wrapper, so both entered text and error display go
 * through it. Views are resolved from the root once, at construction, and a missing id throws
 * there; the companion inflate returns the ready binding.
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

open class FragmentSignupBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val firstNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.firstNameInput)
    val lastNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.lastNameInput)
    val emailInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.emailInput)
    val passwordInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.passwordInput)
    val phoneInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneInput)
    val signUpButton: MaterialButton = ViewCompat.requireViewById(root, R.id.signUpButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignupBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_signup, parent, attachToParent)
    }
}
