/*
 * Collects the sign-up details and the sign-up consents, then sends the sign-up through
 * SignUpRouter. When the view is prepared, the fragment registers the router's observers on both
 * repository states and then loads the consents. The loaded consents are handed to a
 * SignUpConsentFragment, and that fragment ticks the same Consent objects that submitForm reads
 * later. Validation marks every blank field and every unticked required consent at once. Nothing
 * is sent until all of them pass.
 */
package com.quavebex.dominos.ui.main.auth.signUp

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.ui.base.BaseAuthFragment
import com.quavebex.dominos.ui.main.auth.signUp.consent.SignUpConsentFragment
import databinding.FragmentSignupBinding
import extensions.TextInputErrorHelper
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-up sheet: the user's details, then the consents (shown inside it), then the sign-up; a
 * successful one opens the verification sheet.
 */
class SignUpFragment : BaseAuthFragment<FragmentSignupBinding, SignUpView, SignUpRouter>(), SignUpView {

    private val viewModel by viewModel<SignUpRouter>()

    /**
     * When the argument is missing, this is false.
     */
    private val openFromLoyalty: Boolean
        get() = arguments?.getBoolean("open_from_loyalty") == true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSignupBinding =
        FragmentSignupBinding.inflate(inflater, container, false)

    override fun createPresenter(): SignUpRouter = viewModel

    override fun onViewPrepared() {
        super.onViewPrepared()
        with(viewModel) {
            // One statusData observer serves both requests, so progress and failures of the
            // consent load and of the sign-up are shown the same way.
            consentState.result.observe(viewLifecycleOwner, consentResponseData)
            consentState.status.observe(viewLifecycleOwner, statusData)
            signUpState.result.observe(viewLifecycleOwner, authResponseData)
            signUpState.status.observe(viewLifecycleOwner, statusData)
        }
        binding?.signUpButton?.debounceClick { submitForm() }
        // Called after the observers are registered, so the answer reaches onConsentsLoaded.
        viewModel.loadConsents()
    }

    override fun onDestroyView() {
        clearConsent()
        super.onDestroyView()
    }

    override fun onConsentsLoaded(consentResponse: ConsentResponse) {
        // Kept so that submitForm can read the same options that the child fragment shows and
        // ticks.
        this.consentResponse = consentResponse
        val fragment = SignUpConsentFragment()
        fragment.setConsents(consentResponse.options)
        consentFragment = fragment
        navigator?.showSignUpConsent(childFragmentManager, fragment, R.id.consentContainer, openFromLoyalty)
    }

    private fun submitForm() {
        val b = binding ?: return
        val required = getString(R.string.error_required_field)
        val fields = listOf(b.firstNameInput, b.lastNameInput, b.emailInput, b.passwordInput)
        // Every field is validated before any early return, so each blank field shows its error at
        // the same time.
        fields.forEach { TextInputErrorHelper.showValidation(it, TextInputErrorHelper.getText(it).isNotBlank(), required) }
        val options = consentResponse?.options.orEmpty().filterNotNull()
        // A required consent left unticked shows its own error under it.
        val missing = options.filter { it.required && !it.ticked }
        missing.forEach { it.showError = true }
        // Rebinds the consent rows so that the showError flags set above become visible.
        consentFragment?.showConsents()
        // Any blank field or missing consent stops the submit. For example, a blank last name
        // together with one unticked required consent returns here with both errors shown.
        if (fields.any { TextInputErrorHelper.getText(it).isBlank() } || missing.isNotEmpty()) return

        signUpRequest.firstName = TextInputErrorHelper.getText(b.firstNameInput).trim()
        signUpRequest.lastName = TextInputErrorHelper.getText(b.lastNameInput).trim()
        signUpRequest.email = TextInputErrorHelper.getText(b.emailInput).trim()
        // The password is taken exactly as typed, while the other fields are trimmed.
        signUpRequest.password = TextInputErrorHelper.getText(b.passwordInput)
        signUpRequest.contactPhone = TextInputErrorHelper.getText(b.phoneInput).trim()
        // Each answer is keyed by the consent's checkbox text. A consent without checkbox text is
        // left out of the request.
        options.forEach { consent -> consent.checkbox?.let { signUpRequest.gdpr[it] = consent.ticked } }
        viewModel.signUp(signUpRequest)
    }

    override fun onSignedUp() {
        // The same request object goes to the verification sheet, which reads its e-mail and can
        // send the link again.
        navigator?.showVerification(signUpRequest, false)
        dismiss()
    }
}
