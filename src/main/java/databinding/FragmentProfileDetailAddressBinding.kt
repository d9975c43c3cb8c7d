/*
 * Binds an address-detail form with these parts: contact name, phone with a country code, floor,
 * doorbell name, delivery instructions, number, street, area, postal code and a save button. Every
 * view is found from the root once, at construction, in declaration order, and a missing id throws
 * at that point. The companion inflate inflates the layout and returns this binding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R

open class FragmentProfileDetailAddressBinding(bindingComponent: DataBindingComponent?, root: View) : BaseBinding(bindingComponent, root) {
    val constraintLayout: ConstraintLayout = ViewCompat.requireViewById(root, R.id.constraintLayout)
    val nameInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.nameInput)
    /**
     * The country code has both a text view and a separate button, so its displayed text and its
     * button are two distinct fields to update.
     */
    val countryCodeText: TextView = ViewCompat.requireViewById(root, R.id.countryCodeText)
    val countryCodeButton: Button = ViewCompat.requireViewById(root, R.id.countryCodeButton)
    val phoneInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.phoneInput)
    val floorInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.floorInput)
    val nameOfDoorBellInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.nameOfDoorBellInput)
    val deliveryInstructionsInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.deliveryInstructionsInput)
    /**
     * The number field is exposed twice: as the TextInputLayout wrapper here and, next, as the
     * TextInputEditText found by its own id. The entered text can therefore be read without going
     * through the wrapper.
     */
    val numberInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.numberInput)
    val numberEditText: TextInputEditText = ViewCompat.requireViewById(root, R.id.numberEditText)
    val streetInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.streetInput)
    val areaInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.areaInput)
    val postalCodeInput: TextInputLayout = ViewCompat.requireViewById(root, R.id.postalCodeInput)
    val saveButton: Button = ViewCompat.requireViewById(root, R.id.saveButton)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentProfileDetailAddressBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_profile_detail_address, parent, attachToParent)
    }
}
