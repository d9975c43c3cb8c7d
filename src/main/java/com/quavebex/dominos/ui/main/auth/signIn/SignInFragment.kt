/*
 * Validates the sign-in form, passes the request to SignInRouter and shows the forgot-password
 * sheets in a child container. The presenter's LiveData feeds the presenter's own observers, bound
 * to the view lifecycle. On sign-in it notifies, in order, fragment-result listeners, the host
 * activity and the waiting BaseFragments. It then opens the game or loyalty screen when the
 * arguments ask for it, and closes.
 */
package com.quavebex.dominos.ui.main.auth.signIn

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.ui.base.BaseActivity
import com.quavebex.dominos.ui.base.BaseAuthFragment
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import com.quavebex.dominos.ui.main.auth.forgotPassword.ForgotPasswordFragment
import com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail.ForgotPasswordOpenEmailFragment
import databinding.FragmentSigninBinding
import extensions.TextInputErrorHelper
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sign-in sheet: e-mail and password, the forgot-password sheets shown inside it, and sign-in with
 * an outside account. Whoever waits for a login hears "38".
 */
class SignInFragment : BaseAuthFragment<FragmentSigninBinding, SignInView, SignInRouter>(), SignInView {

    /**
     * Koin's viewModel delegate; createPresenter returns the same instance.
     */
    private val viewModel by viewModel<SignInRouter>()

    /**
     * Missing arguments or a missing key read as false.
     */
    private val openFromGame: Boolean
        get() = arguments?.getBoolean("open_from_game") == true

    private val openFromLoyalty: Boolean
        get() = arguments?.getBoolean("open_from_loyalty") == true

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSigninBinding =
        FragmentSigninBinding.inflate(inflater, container, false)

    override fun createPresenter(): SignInRouter = viewModel

    override fun onViewPrepared() {
        super.onViewPrepared()
        attachView()
        subscribePresenter()
        // Both observers come from the presenter; bound to viewLifecycleOwner, they stop at
        // onDestroyView.
        viewModel.signInState.result.observe(viewLifecycleOwner, viewModel.authResponseData)
        viewModel.signInState.status.observe(viewLifecycleOwner, viewModel.statusData)
        binding?.signInButton?.debounceClick { submitForm() }
        binding?.forgotPasswordButton?.debounceClick { showForgotPassword() }
        binding?.signUpButton?.debounceClick { openSignUp() }
        binding?.socialType?.socialButton?.debounceClick { launchActivityResult() }
    }

    override fun onDestroyView() {
        unsubscribePresenter()
        clearConsent()
        super.onDestroyView()
    }

    private fun submitForm() {
        val emailInput = binding?.emailInput ?: return
        val passwordInput = binding?.passwordInput ?: return
        // The e-mail is trimmed but the password is not, so a password made of spaces counts as
        // filled.
        val email = TextInputErrorHelper.getText(emailInput).trim()
        val password = TextInputErrorHelper.getText(passwordInput)
        val required = getString(R.string.error_required_field)
        // Both fields are checked before any request, so both errors show at once; e.g. an empty
        // e-mail with a filled password marks only the e-mail and sends nothing.
        TextInputErrorHelper.showValidation(emailInput, email.isNotEmpty(), required)
        TextInputErrorHelper.showValidation(passwordInput, password.isNotEmpty(), required)
        if (email.isNotEmpty() && password.isNotEmpty()) {
            viewModel.signIn(SignInRequest(email, password))
        }
    }

    private fun showForgotPassword() {
        val forgotPasswordFragment = ForgotPasswordFragment()
        // Each ForgotPasswordRequest sent opens the open-email sheet; the subscription is held in
        // disposables.
        disposables.add(forgotPasswordFragment.resultSubject.subscribe { showOpenEmail(it) })
        navigator?.showForgotPassword(childFragmentManager, forgotPasswordFragment, R.id.forgotPasswordContainer)
    }

    private fun showOpenEmail(request: ForgotPasswordRequest) {
        // The request goes through setRequest rather than the new fragment's arguments, so it is
        // set before the sheet is created.
        ForgotPasswordOpenEmailFragment.setRequest(request)
        navigator?.showForgotPasswordEmail(childFragmentManager, ForgotPasswordOpenEmailFragment(), R.id.forgotPasswordContainer)
    }

    private fun openSignUp() {
        navigator?.showSignUp(openFromLoyalty)
        // The sign-in sheet closes once the sign-up screen has been requested.
        dismiss()
    }

    override fun onSignedIn() {
        // Fragment-result listeners for this key on the parent manager receive an empty bundle.
        setFragmentResult("38", bundleOf())
        (activity as? BaseActivity<*, *, *>)?.onUserLoggedIn()
        // The screens that asked for this login go on with their jobs.
        parentFragmentManager.fragments.filterIsInstance<BaseFragment<*, *, *>>().forEach { it.onSignedIn() }
        // When both flags are set, the game opens first, then loyalty.
        if (openFromGame) navigator?.showGame()
        if (openFromLoyalty) navigator?.showLoyalty()
        dismiss()
    }

    override fun onCompleted() {
        super.onCompleted()
        // Runs after the base's own completion handling.
        viewModel.completeSignIn()
    }

    override fun onInfoReceived(info: String) {
        super.onInfoReceived(info)
        dialogHelper?.showMessage(info)
    }
}
