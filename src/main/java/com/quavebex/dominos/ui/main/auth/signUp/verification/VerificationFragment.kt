/*
 * Shows where the verification link of a sign-up was sent, and resends it through
 * VerificationRouter. The sign-up request comes from the fragment arguments. It supplies both the
 * e-mail in the message and the request to resend. The router's observers are registered before
 * any resend, so even the automatic resend at opening reports back through onSentAgain or an
 * error.
 */
package com.quavebex.dominos.ui.main.auth.signUp.verification

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentVerificationBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Tells the user where the verification link went, and sends it again on request; opened with
 * "extra_verification_send_again", it sends it again at once.
 */
class VerificationFragment :
    BaseBottomSheetDialogFragment<FragmentVerificationBinding, VerificationView, VerificationRouter>(), VerificationView {

    private val viewModel by viewModel<VerificationRouter>()

    /**
     * Read from the arguments on every access. It is null when no request was passed.
     */
    private val request: SignUpRequest?
        get() = arguments?.getSerializable("extra_verification_request") as SignUpRequest?

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentVerificationBinding =
        FragmentVerificationBinding.inflate(inflater, container, false)

    override fun createPresenter(): VerificationRouter = viewModel

    override fun isFullHeight(): Boolean = false

    override fun onViewPrepared() {
        super.onViewPrepared()
        viewModel.resendState.result.observe(viewLifecycleOwner, viewModel.authResponseData)
        viewModel.resendState.status.observe(viewLifecycleOwner, viewModel.statusData)
        // Without a request, the message is built with an empty e-mail.
        binding?.messageText?.text = getString(R.string.verification_sent, request?.email.orEmpty())
        binding?.sendAgainButton?.debounceClick { sendAgain() }
        // Runs after the observers above are registered, so this immediate resend still reports
        // its answer.
        if (arguments?.getBoolean("extra_verification_send_again") == true) sendAgain()
    }

    private fun sendAgain() {
        // Does nothing when the arguments hold no request.
        request?.let { viewModel.sendAgain(it) }
    }

    override fun onSentAgain() {
        dialogHelper?.showMessage(getString(R.string.verification_sent_again))
    }
}
