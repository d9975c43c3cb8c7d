/*
 * Presenter for the profile detail screen that sends profile load, refresh and update requests,
 * consent updates and auto sign-in actions to three repositories. It exposes public Observer
 * fields for a caller to attach to repository outputs, and each observer forwards to a private
 * handler that turns the result into ProfileDetailView callbacks. Because every view call goes
 * through mvpView?, results that arrive with no view attached are dropped. Auto sign-in is a round
 * trip: a profile response that needs auto login sends an AuthAction wrapping fetchProfile, and
 * handleAuthResponse runs that action once sign-in succeeds. The three repository state handles
 * are the shared state, and onCleared cancels all of them together.
 */
package com.quavebex.dominos.ui.main.profile.details

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.profile.ProfileDeleteResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentUpdateRequest
import com.quavebex.dominos.io.repositories.profile.detail.LoadProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.detail.RefreshProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.UpdateProfileDetailRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import states.CancelHandle
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus

class ProfileDetailViewModel(
    private val context: Context,
    private val profileDetailRepo: ProfileDetailRepository,
    private val profileConsentRepo: ConsentRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags
) : BasePresenter<ProfileDetailView>() {
    val profileResults = Observer<ProfileResponse> { response -> handleProfileResponse(response) }

    val consentResults = Observer<ConsentResponse> { response -> handleConsentResponse(response) }

    val authResults = Observer<AuthResponse> { response -> handleAuthResponse(response) }

    val stateResults = Observer<RequestResult> { response -> handleRequestState(response) }

    /**
     * Only AutoSignInResponse is handled, and other AuthResponse types are ignored. The two checks
     * are independent: a response can both release view resources and run the deferred action. The
     * action stored in the response runs only when no error is flagged, so a failed sign-in does
     * not repeat the request.
     */
    private fun handleAuthResponse(it: AuthResponse) {
        if (it is AutoSignInResponse) {
            if (it.needsManualLogin)
                mvpView?.releaseResources()
            if (!it.containsError)
                it.function.invoke()
        }
    }

    private fun handleConsentResponse(it: ConsentResponse) {
        // The error path is taken only when hasOptions() is exactly false. Any other result,
        // including an error response that has options, goes to onConsentUpdated. An error without
        // visible text reports nothing.
        if (it.containsError && it.hasOptions() == false) {
            it.error?.visible?.let { message -> mvpView?.onConsentError(message) }
        } else {
            mvpView?.onConsentUpdated(it)
        }
    }

    /**
     * Loading, failed and every other status each map to fixed view calls. Only a failed initial
     * load shows an error dialog, and only while the session flags report a logged-in user.
     */
    private fun handleRequestState(it: RequestResult) {
        when(it.status) {
            RequestStatus.LOADING -> {
                mvpView?.run { onPrepare(); onUnauthorized() }
            }
            RequestStatus.FAILED -> {
                mvpView?.run {
                    onNavigateBack()
                    onViewReady()
                    if (it.request is LoadProfileDetailRequest) {
                        val error = it.error
                        if (error != null && shares.isLoggedIn()) {
                            // Falls back to the re-login string when ErrorHandler yields no
                            // message for this error.
                            mvpView?.showError(ErrorHandler.getErrorMessage(error, context) ?: context.resources.getString(R.string.alert_re_login_failed))
                        }
                    }
                }
            }
            else -> { mvpView?.run { onNavigateBack(); onViewReady() } }
        }
    }

    /**
     * Dispatches on the concrete response type; a ProfileResponse of any other subtype has no
     * effect.
     */
    private fun handleProfileResponse(it: ProfileResponse) {
        when (it) {
            is ProfileDetailResponse -> {
                when {
                    // Auto login is checked before the error flag; after it the profile is fetched
                    // again.
                    it.needsAutoLogin -> autoSignInThen { fetchProfile() }
                    // Manual login is checked before containsError, so a response flagged for both
                    // releases resources and shows no error.
                    it.needsManualLogin -> mvpView?.releaseResources()
                    // An error with no visible text ends the handler without telling the view.
                    it.containsError -> it.error?.visible?.let { message -> mvpView?.onError(message) } ?: return
                    else -> mvpView?.onProfileDetailLoaded(it)
                }
            }
            is ProfileDetailUpdateResponse -> {
                when {
                    it.containsError -> it.error?.visible?.let { message -> mvpView?.onError(message) } ?: return
                    else -> mvpView?.onUpdateSuccess(it.warning?.visible)
                }
            }
            is ProfileDeleteResponse -> {
                when {
                    // A success passes its warning text, which may be null. A response that is
                    // neither an error nor a success counts as a deletion only if it carries
                    // visible warning text.
                    it.containsError -> it.error?.visible?.let { message -> mvpView?.onError(message) } ?: return
                    it.isSuccess -> mvpView?.onDeleteSuccess(it.warning?.visible)
                    else -> it.warning?.visible?.let { message -> mvpView?.onDeleteSuccess(message) } ?: return
                }
            }
        }
    }

    fun fetchProfile() {
        profileDetailRepo.execute(context, LoadProfileDetailRequest())
    }

    fun profileDetailStatus(): CancelHandle {
        return profileDetailRepo.state
    }

    val consentStatus
        get() = profileConsentRepo.state

    val authStatus
        get() = authRepo.state

    /**
     * Uses the same repository as fetchProfile, but a failed refresh never shows the error dialog,
     * because handleRequestState matches only LoadProfileDetailRequest.
     */
    fun refreshProfileDetail() {
        profileDetailRepo.execute(context, RefreshProfileDetailRequest())
    }

    fun updateProfileDetail(profileDetailUpdateRequest: ProfileDetailUpdateRequest) {
        profileDetailRepo.execute(context, UpdateProfileDetailRequest(profileDetailUpdateRequest))
    }

    /**
     * Clears the session flags first, then runs the same cancellation as onCleared, including the
     * base cleanup.
     */
    fun onShareChanged() {
        shares.clear()
        onCleared()
    }

    /**
     * All three repository state handles are cancelled before the base class cleans up.
     * profileDetailStatus() is a function while the other two are getters, but each returns its
     * repository's state.
     */
    override fun onCleared() {
        profileDetailStatus().cancel()
        consentStatus.cancel()
        authStatus.cancel()
        super.onCleared()
    }

    /**
     * The function travels inside AuthAction and comes back in the AutoSignInResponse, where
     * handleAuthResponse invokes it only if sign-in reports no error.
     */
    fun autoSignInThen(function: () -> Unit) {
        authRepo.execute(context, AuthAction(function))
    }

    fun updateConsent(case: String) {
        profileConsentRepo.execute(context, ConsentUpdateRequest(case))
    }
}
