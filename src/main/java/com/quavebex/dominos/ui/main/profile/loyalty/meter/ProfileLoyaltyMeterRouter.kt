/*
 * Loads the loyalty pages through LoyaltyRepository and passes each response to the view. When a
 * session has expired, an automatic login runs fetchPages again; its result comes back through
 * authObserver and onAutoSignIn. A response that needs a manual login releases the view's
 * resources instead.
 */
package com.quavebex.dominos.ui.main.profile.loyalty.meter

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyPageRequest
import com.quavebex.dominos.io.repositories.loyalty.LoyaltyRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import requests.RequestResult
import requests.RequestStatus

/** The loyalty tab: the loyalty pages of the profile (the points collected and how they work). */
class ProfileLoyaltyMeterRouter(
    private val context: Context,
    private val loyaltyRepo: LoyaltyRepository,
    private val authRepo: AuthRepository
) : BasePresenter<ProfileLoyaltyMeterView>() {

    /**
     * The login checks come first, so only a response that needs no login reaches showPages.
     */
    val pagesObserver = Observer<PagesResponse> { response ->
        when {
            response.needsAutoLogin -> authRepo.execute(context, AuthAction { fetchPages() })
            response.needsManualLogin -> mvpView?.releaseResources()
            else -> mvpView?.showPages(response)
        }
    }

    /**
     * Loading and success are ignored, so this presenter shows no progress.
     */
    val stateObserver = Observer<RequestResult> { result ->
        if (result.status != RequestStatus.FAILED) return@Observer
        val error = result.error ?: return@Observer
        unhandledMessage(error, context)?.let { mvpView?.showError(it) }
    }

    val authObserver = Observer<AuthResponse> { response -> if (response is AutoSignInResponse) onAutoSignIn(response) }

    fun pagesState() = loyaltyRepo.state

    fun authState() = authRepo.state

    fun fetchPages() {
        // The request always asks for the "profile" pages.
        loyaltyRepo.execute(context, LoyaltyPageRequest("profile"))
    }

    override fun onCleared() {
        loyaltyRepo.state.cancel()
        authRepo.state.cancel()
        super.onCleared()
    }
}
