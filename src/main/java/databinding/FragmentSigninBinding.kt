/*
 * Binds a sign-in form with email and password inputs, sign-in, forgot-password and sign-up
 * buttons, and an embedded social-type section. All lookups run once at construction, in
 * declaration order. The companion inflate creates the layout and the binding together.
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

open class FragmentSigninBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val emailInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.emailInput)
    val passwordInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.passwordInput)
    val signInButton: MaterialButton = ViewCompat.requireViewById(root, R.id.signInButton)
    val forgotPasswordButton: MaterialButton = ViewCompat.requireViewById(root, R.id.forgotPasswordButton)
    /**
     * The social section gets its own ContentSocialTypeBinding, built from the view with this id
     * and the same bindingComponent. Its children are therefore reached through socialType rather
     * than as fields of this class.
     */
    val socialType: ContentSocialTypeBinding = ContentSocialTypeBinding(bindingComponent, ViewCompat.requireViewById(root, R.id.socialType))
    val signUpButton: MaterialButton = ViewCompat.requireViewById(root, R.id.signUpButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSigninBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_signin, parent, attachToParent)
    }
}
