/*
 * Serves the sign-up sheet with two independent requests: the sign-up consents from
 * ConsentRepository and the sign-up itself from AuthRepository. Each repository state is observed
 * by the fragment with the matching observer here, and statusData is shared between them. Both
 * answers are screened the same way: an error answer shows its visible message and stops.
 * Otherwise the view gets onConsentsLoaded or onSignedUp. Both requests are cancelled when the
 * presenter is cleared.
 */
package com.quavebex.dominos.ui.main.auth.signUp

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.SignUpAction
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentUpdateRequest
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import requests.RequestResult
import states.CancelHandle

/** Loads the consents a sign-up asks for and sends the sign-up; the server then mails the verification link. */
class SignUpRouter(
    private val context: Context,
    private val authRepository: AuthRepository,
    private val consentRepository: ConsentRepository
) : BasePresenter<SignUpView>() {

    val authResponseData: Observer<AuthResponse> = Observer { handleAuthResponse(it) }

    val consentResponseData: Observer<ConsentResponse> = Observer { handleConsentResponse(it) }

    val statusData: Observer<RequestResult> = Observer { handleStatus(it) }

    /**
     * Read from the repository on each access, so observing and cancelling act on AuthRepository's
     * own state.
     */
    val signUpState: CancelHandle
        get() = authRepository.state

    val consentState: CancelHandle
        get() = consentRepository.state

    override fun onCleared() {
        signUpState.cancel()
        // Both states are cancelled, because either request may still be running when the sheet
        // closes.
        consentState.cancel()
        super.onCleared()
    }

    fun loadConsents() {
        // Asks for the consents of the "sign-up" context, as opposed to the "checkout" context
        // used at checkout.
        consentRepository.execute(context, ConsentUpdateRequest("sign-up"))
    }

    fun signUp(request: SignUpRequest) {
        authRepository.execute(context, SignUpAction(request))
    }

    private fun handleConsentResponse(response: ConsentResponse) {
        // An error answer never reaches onConsentsLoaded, so the consent list is then not shown.
        if (response.containsError) {
            response.error?.visible?.let { mvpView?.showError(it) }
            return
        }
        mvpView?.onConsentsLoaded(response)
    }

    private fun handleAuthResponse(response: AuthResponse) {
        if (response.containsError) {
            response.error?.visible?.let { mvpView?.showError(it) }
            return
        }
        mvpView?.onSignedUp()
    }

    private fun handleStatus(result: RequestResult) {
        // Nothing is shown once mvpView is null.
        mvpView?.let { showRequestStatus(it, result, context) }
    }
}
