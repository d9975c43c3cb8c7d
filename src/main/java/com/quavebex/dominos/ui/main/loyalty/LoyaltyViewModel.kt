/*
 * Four handles follow four repositories, and profile loads and profile updates share
 * profileDetailRepository. Both profileResult and updateResult follow that repository: the
 * response type separates successes, and onStatus separates failures by request type. Every
 * response handler retries after an automatic sign-in by passing the call to repeat to
 * autoSignInThen. Profile, update and page handlers release the view when manual sign-in is
 * needed. A successful update tells the view it finished and reloads the consents. The screen
 * observes each handle through the ...Load getters together with the matching observer getters.
 */
package com.quavebex.dominos.ui.main.loyalty

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateResponse
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyPageRequest
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentUpdateRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.detail.RefreshProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.UpdateProfileDetailRequest
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import messagebanner.SessionFlags
import requests.RequestResult
import states.ResultHandle

/**
 * The loyalty screen's loads: the profile that fills the form, the loyalty page (terms link), the
 * loyalty consents, and the profile update that enrols the user.
 */
class LoyaltyViewModel(
    private val context: Context,
    private val profileDetailRepository: ProfileDetailRepository,
    private val loyaltyRepository: LoyaltyRepository,
    private val consentRepository: ConsentRepository,
    private val authRepository: AuthRepository,
    private val sessionStore: SessionFlags
) : BasePresenter<LoyaltyView>() {

    private val profileResult = ResultHandle<ProfileDetail>()
    private val pagesResult = ResultHandle<PagesResponse>()
    private val consentsResult = ResultHandle<ConsentResponse>()
    private val updateResult = ResultHandle<ProfileDetailUpdateResponse>()

    /** Sent again after an automatic sign-in. */
    private var lastUpdate: ProfileDetailUpdateRequest? = null

    init {
        profileResult.follow(profileDetailRepository.state, ::onProfileResponse) { onStatus(it, profileResult) }
        // The auth repository's answers go to onAuthResponse, and its failures are dropped.
        profileResult.follow(authRepository.state, ::onAuthResponse) {}
        // Follows the same profileDetailRepository state as profileResult. Each response callback
        // keeps only its own response type.
        updateResult.follow(profileDetailRepository.state, ::onUpdateResponse) { onStatus(it, updateResult) }
        pagesResult.follow(loyaltyRepository.state, ::onPagesResponse) { onStatus(it, pagesResult) }
        consentsResult.follow(consentRepository.state, ::onConsentsResponse) { onStatus(it, consentsResult) }
    }

    fun profileLoad() = profileResult
    fun pagesLoad() = pagesResult
    fun consentsLoad() = consentsResult
    fun updateLoad() = updateResult

    /**
     * Each observer getter builds a new Observer on every call.
     */
    fun profileObserver() = Observer<ProfileDetail> { mvpView?.onProfileLoaded(it) }
    fun pagesObserver() = Observer<PagesResponse> { mvpView?.onPagesLoaded(it) }
    fun fetchErrorObserver() = Observer<String> { mvpView?.onFetchFailed(it) }
    fun consentsObserver() = Observer<ConsentResponse> { mvpView?.onConsentsLoaded(it) }
    /**
     * Consent failures use onErrorMessage, while profile and page fetch failures use
     * onFetchFailed.
     */
    fun consentsErrorObserver() = Observer<String> { mvpView?.onErrorMessage(it) }

    /** An update that went through completes the enrolment; the consents are loaded again to show it. */
    fun updateObserver() = Observer<ProfileDetailUpdateResponse> {
        mvpView?.sendCompletionResult()
        load()
    }

    /**
     * An update failure reaches both onUpdateFailed and onErrorMessage.
     */
    fun updateErrorObserver() = Observer<String> {
        mvpView?.onUpdateFailed(it)
        mvpView?.onErrorMessage(it)
    }

    fun fetchPage(page: String) {
        // The answer goes to onPagesResponse, whose retry after auto sign-in always asks for the
        // "profile" page.
        loyaltyRepository.execute(context, LoyaltyPageRequest(page))
    }

    fun refresh() {
        // The answer goes to onProfileResponse. A needsAutoLogin answer calls refresh again once
        // signed in.
        profileDetailRepository.execute(context, RefreshProfileDetailRequest())
    }

    fun load() {
        // The answer goes to onConsentsResponse. updateObserver calls this after each successful
        // update.
        consentRepository.execute(context, ConsentUpdateRequest("loyalty"))
    }

    fun updateProfile(request: ProfileDetailUpdateRequest) {
        // Stored before sending so that onUpdateResponse can resend the same request after an
        // automatic sign-in.
        lastUpdate = request
        profileDetailRepository.execute(context, UpdateProfileDetailRequest(request))
    }

    override fun onCleared() {
        // Cancels every repository state this presenter follows, auth included, before the base
        // cleanup.
        profileDetailRepository.state.cancel()
        loyaltyRepository.state.cancel()
        consentRepository.state.cancel()
        authRepository.state.cancel()
        super.onCleared()
    }

    private fun autoSignInThen(function: () -> Unit) {
        authRepository.execute(context, AuthAction(function))
    }

    private fun onAuthResponse(response: Any?) {
        // Any other response type on the auth state is ignored.
        if (response is AutoSignInResponse) onAutoSignIn(response)
    }

    private fun onProfileResponse(response: Any?) {
        if (response !is ProfileDetailResponse) return
        // The checks run in order, so a response needing both sign-ins retries automatically. An
        // error with no visible text posts nothing.
        when {
            response.needsAutoLogin -> autoSignInThen { refresh() }
            response.needsManualLogin -> mvpView?.releaseResources()
            response.containsError -> response.error?.visible?.let { profileResult.postError(it) }
            else -> profileResult.postData(response)
        }
    }

    private fun onUpdateResponse(response: Any?) {
        if (response !is ProfileDetailUpdateResponse) return
        when {
            // The retry resends lastUpdate; if none was stored, nothing is sent.
            response.needsAutoLogin -> autoSignInThen { lastUpdate?.let { updateProfile(it) } }
            response.needsManualLogin -> mvpView?.releaseResources()
            response.containsError -> response.error?.visible?.let { updateResult.postError(it) }
            else -> updateResult.postData(response)
        }
    }

    private fun onPagesResponse(response: Any?) {
        if (response !is PagesResponse) return
        when {
            response.needsAutoLogin -> autoSignInThen { fetchPage("profile") }
            response.needsManualLogin -> mvpView?.releaseResources()
            response.containsError -> response.error?.visible?.let { pagesResult.postError(it) }
            else -> pagesResult.postData(response)
        }
    }

    private fun onConsentsResponse(response: Any?) {
        // Consents have no manual-login branch.
        if (response !is ConsentResponse) return
        when {
            response.needsAutoLogin -> autoSignInThen { load() }
            // Example: an error response whose hasOptions() is true is posted as data, not as an
            // error. A null hasOptions() counts as having no options, so its visible error is
            // posted.
            response.containsError && response.hasOptions() != true -> response.error?.visible?.let { consentsResult.postError(it) }
            else -> consentsResult.postData(response)
        }
    }

    /**
     * Both profile handles hear every profile request: each takes only the failures of its own
     * requests. Failures are shown only while signed in.
     */
    private fun onStatus(result: RequestResult, handle: ResultHandle<*>) {
        // Without an attached view, nothing is shown.
        val view = mvpView ?: return
        // A failed UpdateProfileDetailRequest is skipped by profileResult and taken by
        // updateResult, while a failed RefreshProfileDetailRequest goes the other way. pagesResult
        // and consentsResult pass both checks.
        if (handle === profileResult && result.request is UpdateProfileDetailRequest) return
        if (handle === updateResult && result.request !is UpdateProfileDetailRequest) return
        showRequestStatus(view, result, context) { message ->
            if (sessionStore.isLoggedIn()) handle.postError(message)
        }
    }
}
