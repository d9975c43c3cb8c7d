/*
 * Connects the sign-in screen to AuthRepository. The screen starts a sign-in through signIn and
 * observes the repository's shared state through authResponseData and statusData. An answer that
 * carries an error shows that error. Any other answer clears the stored addresses and tells the
 * view it has signed in. The request is cancelled when the presenter is cleared.
 */
package com.quavebex.dominos.ui.main.auth.signIn

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.SignInAction
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import requests.RequestResult
import states.CancelHandle
import user.UserController

/**
 * Signs in with e-mail and password. A successful sign-in keeps the credentials (AuthRepository), which
 * is the session the app and the auth interceptor use from then on.
 */
class SignInRouter(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val userController: UserController
) : BasePresenter<SignInView>() {

    /**
     * Observes the sign-in result. It should be registered on signInState's result so that answers
     * reach handleAuthResponse.
     */
    val authResponseData: Observer<AuthResponse> = Observer { handleAuthResponse(it) }

    /**
     * Observes the request's progress and failures, which showRequestStatus shows on the view.
     */
    val statusData: Observer<RequestResult> = Observer { handleStatus(it) }

    /**
     * The getter reads the repository's state on every access, so cancelling it here cancels the
     * repository's running request.
     */
    val signInState: CancelHandle
        get() = authRepository.state

    override fun onCleared() {
        // Cancelled before super.onCleared, so that no answer arrives for a presenter that is
        // going away.
        signInState.cancel()
        super.onCleared()
    }

    fun signIn(request: SignInRequest) {
        authRepository.execute(context, SignInAction(request))
    }

    /** The addresses loaded before belong to the session that ended, so they are dropped. */
    fun completeSignIn() {
        userController.setAddresses(null)
        mvpView?.onSignedIn()
    }

    private fun handleAuthResponse(response: AuthResponse) {
        // A wrong e-mail or password comes back as an answer with an error, not as a failure.
        if (response.containsError) {
            // An error without a visible message shows nothing, but the sign-in still stops here.
            response.error?.visible?.let { mvpView?.showError(it) }
            return
        }
        completeSignIn()
    }

    private fun handleStatus(result: RequestResult) {
        // Nothing is shown once the view has detached and mvpView is null.
        mvpView?.let { showRequestStatus(it, result, context) }
    }
}
