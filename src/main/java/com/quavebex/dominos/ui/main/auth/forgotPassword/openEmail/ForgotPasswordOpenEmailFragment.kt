/*
 * Bottom-sheet screen that shows the email of a reset request and offers a button that opens an
 * email client. The request is kept in a companion field set through setRequest, so every instance
 * shares it. It must be set before onViewPrepared runs showEmail. onViewPrepared binds the
 * debounced button and then fills emailText.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail

import databinding.FragmentForgotPasswordOpenEmailBinding
import utils.PhoneDialer
import extensions.debounceClick
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordOpenEmailFragment :
    BaseBottomSheetDialogFragment<FragmentForgotPasswordOpenEmailBinding, ForgotPasswordOpenEmailView, ForgotPasswordOpenEmailViewModel>(),
    ForgotPasswordOpenEmailView {

    private val viewModel by viewModel<ForgotPasswordOpenEmailViewModel>()

    companion object {
        private var pendingRequest: ForgotPasswordRequest? = null
        fun setRequest(request: ForgotPasswordRequest?) {
            pendingRequest = request
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentForgotPasswordOpenEmailBinding =
        FragmentForgotPasswordOpenEmailBinding.inflate(inflater, container, false)

    override fun createPresenter(): ForgotPasswordOpenEmailViewModel = viewModel

    private fun setupViews() {

    }

    private fun bindEmailButton() {
        binding?.openEmailButton?.debounceClick(300) {
            openEmailApp()
        }
    }

    private fun openEmailApp() {
        // With no attached context the click does nothing.
        context?.let {
            PhoneDialer.openEmailClient(it)
        }
    }

    private fun showEmail() {
        // Calls onNavigateBack on the presenter's attached view, if there is one, before the text
        // is set.
        createPresenter().mvpView?.onNavigateBack()
        // If the pending request or its email is null, the text is left empty.
        binding?.emailText?.text = pendingRequest?.email
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        setupViews()
        bindEmailButton()
        showEmail()
    }
}
