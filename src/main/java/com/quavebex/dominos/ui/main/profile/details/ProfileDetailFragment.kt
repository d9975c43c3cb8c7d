/*
 * Lets the user see and edit their personal details. The fragment observes four of its view
 * model's streams, fills the inputs when a profile arrives, and keeps the chosen country code in a
 * field. Both the country-code sheet and the loaded profile set that field. Saving checks the
 * phone first and only then sends an update; after a successful update the profile is read again.
 */
package com.quavebex.dominos.ui.main.profile.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.countryCode.CountryCode
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileDetailBinding
import extensions.TextInputErrorHelper
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.PriceFormatter

/** The personal-details tab: name, e-mail (read only), phone with its country code, birthday; Save sends them. */
class ProfileDetailFragment :
    BaseFragment<FragmentProfileDetailBinding, ProfileDetailView, ProfileDetailViewModel>(),
    ProfileDetailView {

    override val viewModel: ProfileDetailViewModel by viewModel()

    /**
     * Null until a profile loads or the user picks a code. A save made before either sends a null
     * country.
     */
    private var countryCode: CountryCode? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileDetailBinding =
        FragmentProfileDetailBinding.inflate(inflater, container, false)

    override fun setupViews() {
        super.setupViews()
        viewModel.profileDetailStatus().result.observe(this, viewModel.profileResults)
        viewModel.profileDetailStatus().status.observe(this, viewModel.stateResults)
        viewModel.consentStatus.result.observe(this, viewModel.consentResults)
        viewModel.authStatus.result.observe(this, viewModel.authResults)
        binding?.countryCodeText?.debounceClick {
            navigator?.showCountryCodes { showCountryCode(it) }
        }
        binding?.saveButton?.debounceClick { saveDetails() }
    }

    override fun onResume() {
        super.onResume()
        // Without a session no request is made, so a signed-out user's inputs stay as they were.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && sessionStore?.isLoggedIn() == true) {
            viewModel.fetchProfile()
        }
    }

    /** After a sign-in this screen asked for, the profile is fetched with the new session. */
    override fun onUserLoggedIn() {
        viewModel.fetchProfile()
    }

    override fun onProfileDetailLoaded(profileDetail: ProfileDetail) {
        hideProgress()
        val b = binding ?: return
        TextInputErrorHelper.setText(b.firstNameInput, profileDetail.firstName.orEmpty())
        TextInputErrorHelper.setText(b.lastNameInput, profileDetail.lastName.orEmpty())
        TextInputErrorHelper.setText(b.emailInput, profileDetail.email.orEmpty())
        TextInputErrorHelper.setText(b.phoneInput, profileDetail.contactPhone.orEmpty())
        TextInputErrorHelper.setText(b.birthdayInput, profileDetail.birthday.orEmpty())
        // A profile without a country code shows "GR". If findCountryCode finds no match, the code
        // shown before stays.
        PriceFormatter.findCountryCode(requireContext(), profileDetail.countryCode ?: "GR")?.let { showCountryCode(it) }
    }

    private fun showCountryCode(code: CountryCode) {
        countryCode = code
        // The label joins the code's emoji, its code and a down arrow in one string.
        binding?.countryCodeText?.text = "${code.emoji} ${code.code} ▼"
    }

    private fun saveDetails() {
        val b = binding ?: return
        // The phone is trimmed before the check, so spaces around it neither fail validation nor
        // reach the request.
        val phone = TextInputErrorHelper.getText(b.phoneInput).trim()
        val phoneValid = PriceFormatter.isValidPhone(phone)
        TextInputErrorHelper.showValidation(b.phoneInput, phoneValid, getString(R.string.invalidPhoneNumber))
        // An invalid phone stops the save after its error is shown. No other field is checked
        // here.
        if (!phoneValid) return
        viewModel.updateProfileDetail(ProfileDetailUpdateRequest().apply {
            firstName = TextInputErrorHelper.getText(b.firstNameInput).trim()
            lastName = TextInputErrorHelper.getText(b.lastNameInput).trim()
            contactPhone = phone
            birthday = TextInputErrorHelper.getText(b.birthdayInput).trim()
            // The request carries the code's country, not its label. The e-mail input is never
            // copied into the request.
            countryCode = this@ProfileDetailFragment.countryCode?.country
        })
    }

    override fun onUpdateSuccess(message: String?) {
        dialogHelper?.showMessage(message ?: getString(R.string.profile_details_saved))
        // Reading the profile again after the message puts the stored values back into the inputs.
        viewModel.refreshProfileDetail()
    }

    override fun onError(error: String) {
        hideProgress()
        dialogHelper?.showMessage(error)
    }
}
