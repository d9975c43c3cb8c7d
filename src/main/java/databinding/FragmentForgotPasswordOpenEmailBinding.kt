/*
 * Resolves a text view and a button from an inflated layout as soon as the binding is constructed.
 * Construction fails with IllegalArgumentException if either ID is absent.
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

class FragmentForgotPasswordOpenEmailBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val emailText: TextView = ViewCompat.requireViewById(root, R.id.emailText)
    val openEmailButton: MaterialButton = ViewCompat.requireViewById(root, R.id.openEmailButton)

    companion object {
        // Inflates R.layout.fragment_forgot_password_open_email via DataBindingUtil and returns
        // the binding produced for that layout.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentForgotPasswordOpenEmailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_forgot_password_open_email, parent, attachToParent)
    }
}
