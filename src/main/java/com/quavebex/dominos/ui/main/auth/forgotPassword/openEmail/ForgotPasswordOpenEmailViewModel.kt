/*
 * Presenter for the open-email screen that maps request status to view calls the same way
 * ForgotPasswordViewModel does. Both observers only forward to the handlers below.
 * handleAuthResponse has an empty body, so replies cause no view calls, and a failure shows no
 * error message.
 */
package com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail

import requests.RequestResult
import requests.RequestStatus
import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter

class ForgotPasswordOpenEmailViewModel(
    private val context: Context,
    private val authRepository: AuthRepository
) : BasePresenter<ForgotPasswordOpenEmailView>() {

    private val authResponseData: Observer<AuthResponse> = Observer {
        handleAuthResponse(it)
    }

    private val statusData: Observer<RequestResult> = Observer { result ->
        handleStatus(result)
    }

    /**
     * LOADING calls onPrepare then onUnauthorized; FAILED and every other status call
     * onNavigateBack then onViewReady.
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

                    result.error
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

    private fun handleAuthResponse(response: AuthResponse) {

    }
}
