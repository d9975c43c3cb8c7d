/*
 * Binds a personal-details form with inputs for first name, last name, email, phone and birthday,
 * plus a country code text and a save button. The inputs are TextInputLayout wrappers, so entered
 * text is reached through each wrapper's edit text rather than through a separate field. All views
 * are resolved from the root at construction, and the companion inflate creates both the layout
 * and the binding.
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
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

open class FragmentProfileDetailBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val firstNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.firstNameInput)
    val lastNameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.lastNameInput)
    val emailInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.emailInput)
    val countryCodeText: TextView = ViewCompat.requireViewById(root, R.id.countryCodeText)
    val phoneInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneInput)
    val birthdayInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.birthdayInput)
    val saveButton: Button = ViewCompat.requireViewById(root, R.id.saveButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileDetailBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_detail, parent, attachToParent)
    }
}
