/*
 * Loads the signed-in user's coupons through CouponRepository and turns each response into one
 * view call. A response that needs an automatic login starts AuthRepository with an action that
 * fetches again; the AutoSignInResponse reaches onAutoSignIn through authObserver. A response that
 * needs a manual login releases the view's resources. Both repository states are cancelled in
 * onCleared.
 */
package com.quavebex.dominos.ui.main.profile.coupons

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.coupon.CouponRepository
import com.quavebex.dominos.io.repositories.profile.coupon.LoadCouponsRequest
import com.quavebex.dominos.ui.base.BasePresenter
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus

/** The coupons tab: the signed-in user's coupons. */
class ProfileCouponsViewModel(
    private val context: Context,
    private val couponRepo: CouponRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags
) : BasePresenter<ProfileCouponsView>() {

    /**
     * The branches are checked in order, so a response asking for a login never shows the empty
     * note. A null list and an empty list both lead to the empty note.
     */
    val couponsObserver = Observer<ProfileCouponResponse> { response ->
        when {
            response.needsAutoLogin -> authRepo.execute(context, AuthAction { fetchCoupons() })
            response.needsManualLogin -> mvpView?.releaseResources()
            response.coupons.isNullOrEmpty() -> mvpView?.showEmptyState()
            else -> mvpView?.showCoupons(response.coupons)
        }
    }

    val stateObserver = Observer<RequestResult> { result ->
        when (result.status) {
            RequestStatus.LOADING -> mvpView?.showProgress()
            RequestStatus.SUCCESS -> mvpView?.onViewReady()
            RequestStatus.FAILED -> {
                mvpView?.onViewReady()
                // A failure always ends the progress first. Without an error object no message is
                // shown, and a null from unhandledMessage shows none either.
                val error = result.error ?: return@Observer
                unhandledMessage(error, context)?.let { mvpView?.showError(it) }
            }
        }
    }

    val authObserver = Observer<AuthResponse> { response -> if (response is AutoSignInResponse) onAutoSignIn(response) }

    fun couponsState() = couponRepo.state

    fun authState() = authRepo.state

    /** Only a signed-in user has coupons. */
    fun fetchCoupons() {
        if (shares.isLoggedIn()) couponRepo.execute(context, LoadCouponsRequest())
    }

    override fun onCleared() {
        couponRepo.state.cancel()
        authRepo.state.cancel()
        super.onCleared()
    }
}
