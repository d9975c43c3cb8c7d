/*
 * Resends a sign-up's verification e-mail through AuthRepository. The fragment observes the
 * repository state with authResponseData and statusData. An error answer shows its visible
 * message. Any other answer calls onSentAgain. The request is cancelled when the presenter is
 * cleared.
 */
package com.quavebex.dominos.ui.main.auth.signUp.verification

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.ResendVerificationAction
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import requests.RequestResult
import states.CancelHandle

/** Sends the verification e-mail of a sign-up again. */
class VerificationRouter(
    private val context: Context,
    private val authRepository: AuthRepository
) : BasePresenter<VerificationView>() {

    val authResponseData: Observer<AuthResponse> = Observer { handleAuthResponse(it) }

    val statusData: Observer<RequestResult> = Observer { handleStatus(it) }

    /**
     * Read from the repository on each access, so cancelling here stops the repository's running
     * request.
     */
    val resendState: CancelHandle
        get() = authRepository.state

    override fun onCleared() {
        resendState.cancel()
        super.onCleared()
    }

    fun sendAgain(request: SignUpRequest) {
        authRepository.execute(context, ResendVerificationAction(request))
    }

    private fun handleAuthResponse(response: AuthResponse) {
        // An error answer never reaches onSentAgain, so no "sent again" message is shown for it.
        if (response.containsError) {
            response.error?.visible?.let { mvpView?.showError(it) }
            return
        }
        mvpView?.onSentAgain()
    }

    private fun handleStatus(result: RequestResult) {
        mvpView?.let { showRequestStatus(it, result, context) }
    }
}
