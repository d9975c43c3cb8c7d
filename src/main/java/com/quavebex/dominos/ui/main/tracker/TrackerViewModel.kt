/*
 * Loads the current order's status and the user's profile and hands them to the tracker view
 * through ResultHandle holders. Each holder follows one repository state: the init block turns
 * responses into data or errors, and the view observes the holders with the listeners exposed
 * below. When a response says the session has expired, signInAgain starts an automatic login whose
 * action repeats the load. The auth holder runs that action once the sign-in succeeds. All holders
 * are released in onCleared.
 */
package com.quavebex.dominos.ui.main.tracker

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.models.tracker.Order
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.detail.LoadProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.tracker.OrderStatusRequest
import com.quavebex.dominos.io.repositories.tracker.TrackerRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import states.ResultHandle

/** The tracker's loads: the status of the current order, the user's profile and the order's message. */
class TrackerViewModel(
    private val context: Context,
    private val trackerRepository: TrackerRepository,
    private val profileDetailRepository: ProfileDetailRepository,
    private val authRepository: AuthRepository
) : BasePresenter<TrackerView>() {

    private val order = ResultHandle<Order?>()
    private val profile = ResultHandle<ProfileDetail>()
    private val message = ResultHandle<String?>()
    private val auth = ResultHandle<AutoSignInResponse>()

    /**
     * The listeners only forward to the view; while no view is attached, mvpView is null and the
     * value is dropped.
     */
    private val orderListener = Observer<Order?> { mvpView?.showOrder(it) }
    private val orderErrorListener = Observer<String> { mvpView?.showError(it) }
    private val profileListener = Observer<ProfileDetail> { mvpView?.onProfileLoaded(it) }
    private val profileErrorListener = Observer<String> { mvpView?.showError(it) }
    private val messageListener = Observer<String?> { mvpView?.showMessage(it) }

    init {
        order.follow(trackerRepository.state, { response ->
            if (response is Order) {
                // An order that needs an automatic login is never posted. The fetch repeats after
                // the sign-in, without showing progress.
                if (response.needsAutoLogin) signInAgain { fetchOrder(false) }
                else {
                    order.postData(response)
                    // A message is posted only when showWarning is set. Its text is null when the
                    // warning or its visible text is missing.
                    if (response.showWarning) message.postData(response.warning?.visible)
                }
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { order.postError(it) } }
        profile.follow(profileDetailRepository.state, { response ->
            when {
                // Responses that are not profiles, and those needing a manual login, are ignored:
                // the view gets neither data nor error.
                response !is ProfileResponse || response.needsManualLogin -> Unit
                response.needsAutoLogin -> signInAgain { fetchProfile() }
                response is ProfileDetail -> profile.postData(response)
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { profile.postError(it) } }
        // The stored action runs only for a sign-in that needs no manual login and has no error.
        // Failures of the auth request itself are ignored.
        auth.follow(authRepository.state, { response ->
            if (response is AutoSignInResponse && !response.needsManualLogin && !response.containsError) response.function()
        }) { }
    }

    /** The session expired: signs in again with the stored credentials, then runs [then]. */
    private fun signInAgain(then: () -> Unit) {
        authRepository.execute(context, AuthAction(then))
    }

    /** [showLoading] shows the progress until the order (or its error) is shown. */
    fun fetchOrder(showLoading: Boolean) {
        if (showLoading) mvpView?.showProgress()
        trackerRepository.execute(context, OrderStatusRequest())
    }

    fun fetchProfile() {
        profileDetailRepository.execute(context, LoadProfileDetailRequest())
    }

    fun orderResult() = order
    fun profileResult() = profile
    fun messageResult() = message

    fun orderObserver() = orderListener
    fun orderErrorObserver() = orderErrorListener
    fun profileObserver() = profileListener
    fun profileErrorObserver() = profileErrorListener
    fun messageObserver() = messageListener

    override fun onCleared() {
        listOf(order, profile, message, auth).forEach { it.release() }
        super.onCleared()
    }
}
