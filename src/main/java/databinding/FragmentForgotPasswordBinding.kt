/*
 * Binds an input container and a submit button from an inflated layout in the constructor. A
 * missing ID throws IllegalArgumentException there. inflate creates the layout and returns its
 * binding.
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

/**
 * Open so FragmentForgotPasswordSw600dpBinding reuses both lookups against its own layout.
 */
open class FragmentForgotPasswordBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val emailInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.emailInput)
    val submitButton: MaterialButton = ViewCompat.requireViewById(root, R.id.submitButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentForgotPasswordBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password, parent, attachToParent)
    }
}
