/*
 * Presenter that sends a forgot-password request through AuthRepository and turns the repository's
 * results into view calls. The fragment registers authResponseData and statusData on stateHolder,
 * and sendForgotPassword then starts the request. Status changes drive loading and error handling
 * in handleStatus. The parsed reply goes to handleAuthResponse, which calls showSuccess or
 * showError. onCleared cancels the repository state before the base clean-up.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword

import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus
import states.CancelHandle
import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.ForgotPasswordAction
import com.quavebex.dominos.ui.base.BasePresenter

class ForgotPasswordViewModel(
    private val context: Context,
    private val authRepository: AuthRepository
) : BasePresenter<ForgotPasswordView>() {

    /**
     * Public so the fragment can pass these observers to observe; each one only forwards to a
     * private handler.
     */
    val authResponseData: Observer<AuthResponse> = Observer {
        handleAuthResponse(it)
    }

    val statusData: Observer<RequestResult> = Observer { result ->
        handleStatus(result)
    }

    /**
     * The getter reads authRepository.state on every access rather than holding its own copy.
     */
    val stateHolder: CancelHandle
        get() = authRepository.state

    override fun onCleared() {
        stateHolder.cancel()
        super.onCleared()
    }

    fun sendForgotPassword(forgotPasswordRequest: ForgotPasswordRequest) {
        // Wrapped in ForgotPasswordAction. handleStatus shows a failure message only for requests of
        // this type.
        authRepository.execute(context, ForgotPasswordAction(forgotPasswordRequest))
    }

    /**
     * LOADING calls onPrepare then onUnauthorized. FAILED and every other status call
     * onNavigateBack then onViewReady, and FAILED then goes on to handle the error.
     */
    private fun handleStatus(result: RequestResult) {
        when (result.status) {
            RequestStatus.LOADING -> {
                mvpView?.let { view ->
                    view.onPrepare()
                    view.onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                mvpView?.let { view ->
                    view.onNavigateBack()
                    view.onViewReady()

                    result.error?.let { error ->
                        if (ErrorHandler.handle(error) {
                                hideLoading(view)
                            }) {
                            return
                        }

                        if (result.request is ForgotPasswordAction) {
                            mvpView?.let { errorView ->
                                errorView.showError(
                                    ErrorHandler.getErrorMessage(error, context)
                                        ?: context.resources.getString(R.string.messenger_general_error)
                                )
                                return
                            }
                        }
                    }
                }
            }

            else -> {
                mvpView?.let {
                    it.onNavigateBack()
                    it.onViewReady()
                }
            }
        }
    }

    private fun hideLoading(view: ForgotPasswordView) {
        view.onNavigateBack()
    }

    private fun handleAuthResponse(response: AuthResponse) {
        // An error response with no visible text shows the general error. showSuccess is reached only when
        // containsError is false.
        if(response.containsError) {
            (response.error?.visible ?: context.resources.getString(R.string.messenger_general_error)).let {
                mvpView?.showError(it)
            }

            return
        }

        mvpView?.showSuccess(response)
    }
}
