/*
 * Resolves containers, text views, input containers, an edit field, a checkbox and several buttons
 * from an inflated layout. Every view is looked up by ID in the constructor, in declaration order.
 * The first missing ID throws IllegalArgumentException, and later properties are never
 * initialized. inflate produces the layout and this binding together through DataBindingUtil.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

class FragmentLoyaltyBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val mainContent: LinearLayout = ViewCompat.requireViewById(root, R.id.mainContent)
    val headerText: TextView = ViewCompat.requireViewById(root, R.id.headerText)
    /**
     * phoneEdit and mobileInput are both TextInputLayout containers. Their text is reached through
     * each container's editText, unlike birthdayEdit, which is held directly.
     */
    val phoneEdit: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneEdit)
    val countryCodeText: TextView = ViewCompat.requireViewById(root, R.id.countryCodeText)
    val privacyButton: MaterialButton = ViewCompat.requireViewById(root, R.id.privacyButton)
    val mobileInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.mobileInput)
    val birthdayInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.birthdayInput)
    /**
     * birthdayInput and birthdayEdit are looked up independently, so the layout must give both
     * views their own IDs.
     */
    val birthdayEdit: TextInputEditText = ViewCompat.requireViewById(root, R.id.birthdayEdit)
    val consentCheckBox: CheckBox = ViewCompat.requireViewById(root, R.id.consentCheckBox)
    val termsText: TextView = ViewCompat.requireViewById(root, R.id.termsText)
    val termsLinkView: TextView = ViewCompat.requireViewById(root, R.id.termsLinkView)
    val submitButton: MaterialButton = ViewCompat.requireViewById(root, R.id.submitButton)
    val signUpButton: MaterialButton = ViewCompat.requireViewById(root, R.id.signUpButton)
    val signInButton: MaterialButton = ViewCompat.requireViewById(root, R.id.signInButton)
    val emptyState: LinearLayout = ViewCompat.requireViewById(root, R.id.emptyState)

    companion object {
        // Inflates R.layout.fragment_loyalty via DataBindingUtil and returns the binding produced,
        // cast to this class.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoyaltyBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_loyalty, parent, attachToParent)
    }
}
