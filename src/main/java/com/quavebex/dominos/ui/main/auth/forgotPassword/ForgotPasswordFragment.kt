/*
 * Bottom-sheet form that sends a password-reset request for the typed email and publishes that
 * request on success. onViewPrepared wires the view model's observers and the debounced submit
 * click. submitForm disables the button, keeps the trimmed email in request and sends it. The view
 * model answers through showSuccess, which emits request on resultSubject, or through showError.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword

import databinding.FragmentForgotPasswordBinding
import extensions.debounceClick
import extensions.TextInputErrorHelper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import io.reactivex.subjects.PublishSubject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForgotPasswordFragment :
    BaseBottomSheetDialogFragment<FragmentForgotPasswordBinding, ForgotPasswordView, ForgotPasswordViewModel>(),
    ForgotPasswordView {

    /**
     * A PublishSubject emits only to subscribers already present, so anyone who subscribes after a
     * success misses the request.
     */
    val resultSubject: PublishSubject<ForgotPasswordRequest> = PublishSubject.create()
    private val viewModel by viewModel<ForgotPasswordViewModel>()
    private var request: ForgotPasswordRequest = ForgotPasswordRequest()

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentForgotPasswordBinding = FragmentForgotPasswordBinding.inflate(inflater, container, false)

    override fun createPresenter(): ForgotPasswordViewModel = viewModel

    private fun observeViewModel() {
        // Registers the view model's public observers with this fragment as owner, so results
        // reach handleAuthResponse and status changes reach handleStatus.
        viewModel.stateHolder.result.observe(this, viewModel.authResponseData)
        viewModel.stateHolder.status.observe(this, viewModel.statusData)
    }

    private fun bindSubmitButton() {
        binding?.submitButton?.debounceClick {
            submitForm()
        }
    }

    private fun submitForm() {
        binding?.submitButton?.isEnabled = false

        // email is null when the binding is gone or the helper gives null, and it is passed on as
        // is.
        val email = binding?.emailInput?.let { TextInputErrorHelper.getText(it) }?.trim()

        request = ForgotPasswordRequest(email)

        // After a success the button stays disabled; only showError enables it again.
        createPresenter().sendForgotPassword(request)
    }

    override fun showSuccess(baseResponse: BaseResponse) {
        resultSubject.onNext(request)
    }

    override fun showError(errorMessage: String) {
        // The explicit base-class super is required because ForgotPasswordView also supplies a
        // showError body, and that one is empty.
        super<BaseBottomSheetDialogFragment>.showError(errorMessage)
        // The base shows the message; the button is unlocked only once it is up.
        binding?.submitButton?.isEnabled = true
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        observeViewModel()
        bindSubmitButton()
    }
}
