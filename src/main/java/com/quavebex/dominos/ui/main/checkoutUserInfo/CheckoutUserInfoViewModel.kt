/*
 * Runs profile load and update requests through ProfileDetailRepository and turns that
 * repository's LiveData into view calls through observers the fragment attaches. The status
 * observer drives the progress overlay. When ErrorHandler accepts a failure for retry, an
 * AuthRepository action is queued that sends the failed request again. That action runs from the
 * auto sign-in observer once the sign-in succeeds.
 */
package com.quavebex.dominos.ui.main.checkoutUserInfo

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.detail.LoadProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.detail.UpdateProfileDetailRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

/** Loads the customer's details for the checkout and saves the changes made there. */
class CheckoutUserInfoViewModel(
    private val appContext: Context,
    private val profileDetailRepository: ProfileDetailRepository,
    private val authRepository: AuthRepository
) : BasePresenter<CheckoutUserInfoView>() {

    /**
     * Loads and updates answer on the same result stream, so the response type tells them apart.
     * The login flags are tested before the type, and ProfileDetailUpdateResponse is tested before
     * ProfileDetail, so an update answer never reaches showProfileDetail. An automatic-login
     * answer makes no view call here.
     */
    private val profileResult = Observer<ProfileResponse> { response ->
        when {
            response.needsManualLogin -> mvpView?.releaseResources()
            response.needsAutoLogin -> {}
            response is ProfileDetailUpdateResponse -> mvpView?.onProfileUpdated()
            response is ProfileDetail -> mvpView?.showProfileDetail(response)
        }
    }

    /**
     * Only an AutoSignInResponse is acted on. Unless it needs a manual login or carries an error,
     * the action stored with it runs; for resend, that action is the repeated profile request.
     */
    private val autoSignInResult = Observer<AuthResponse> { response ->
        if (response !is AutoSignInResponse) return@Observer
        if (response.needsManualLogin) mvpView?.releaseResources()
        else if (!response.containsError) response.function.invoke()
    }

    private val profileState = Observer<RequestResult> { result ->
        when (result.status) {
            RequestStatus.LOADING -> mvpView?.showProgress()
            RequestStatus.SUCCESS -> mvpView?.onViewReady()
            RequestStatus.FAILED -> {
                mvpView?.onViewReady()
                // A failure with no error object only hides the progress.
                val error = result.error ?: return@Observer
                // A lapsed session signs in again and sends the same request.
                if (!ErrorHandler.handleRetry(error) { resend(result.request) }) {
                    // When handleRetry returns false, the error's own message is shown, or a
                    // generic try-again text when it has none.
                    mvpView?.showError(ErrorHandler.getErrorMessage(error, appContext)
                        ?: appContext.getString(R.string.go_back_and_try_again))
                }
            }
        }
    }

    /**
     * Exposed so the fragment can observe result and status under its own view lifecycle.
     */
    fun getProfileDetailRequest() = profileDetailRepository.state

    fun getAuthRequest() = authRepository.state

    fun getAutoSignInResult(): Observer<AuthResponse> = autoSignInResult

    fun getProfileResult(): Observer<ProfileResponse> = profileResult

    fun getProfileState(): Observer<RequestResult> = profileState

    fun loadProfileDetail() {
        profileDetailRepository.execute(appContext, LoadProfileDetailRequest())
    }

    fun updateProfileDetail(request: ProfileDetailUpdateRequest) {
        profileDetailRepository.execute(appContext, UpdateProfileDetailRequest(request))
    }

    private fun resend(request: Any?) {
        // The original request object goes back to the repository unchanged, so a load is repeated
        // as a load and an update resends the same values.
        authRepository.execute(appContext, AuthAction { profileDetailRepository.execute(appContext, request) })
    }

    override fun onCleared() {
        // The auth state is cancelled too, since resend may have started a sign-in.
        profileDetailRepository.state.cancel()
        authRepository.state.cancel()
        super.onCleared()
    }
}
