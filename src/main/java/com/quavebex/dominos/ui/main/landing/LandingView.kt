/*
 * Callbacks the landing screen implements for LandingRouter. Each load reports either its result
 * or a failure state, and a reorder reports either plain success or success with a warning text.
 */
package com.quavebex.dominos.ui.main.landing

import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoresTimeResponse
import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.ui.base.MvpView

/** The landing screen as its presenter (LandingRouter) sees it. */
interface LandingView : MvpView {
    fun onHistoryLoaded(response: HistoryResponse)

    fun onHistoryUnavailable()

    fun onBannersLoaded(banners: List<Banner>)

    fun onDefaultAddressLoaded(myAddress: MyAddress)

    fun onNoDefaultAddress()

    fun onProfileLoaded(profileDetail: ProfileDetail)

    /**
     * Empty default, so a view that does not show coupons need not override it.
     */
    fun onCouponsLoaded(profileCouponResponse: ProfileCouponResponse) {}

    fun onStoresLoaded(stores: List<Store?>)

    /**
     * Receives the store message's visible text, which may be null.
     */
    fun onMessageLoaded(s: String?)

    fun onStoreTimeLoaded(response: StoresTimeResponse)

    fun onStoreTimeError(error: String)

    fun onPopupAvailable()

    fun onPopupError(error: String)

    fun onReorderSuccess(response: ReorderResponse)

    fun onReorderWithErrors(response: ReorderResponse, error: String)

    /**
     * Called when a banner or stores load fails, so the view can leave its loading state.
     */
    fun onLoadingFinished()

    /** The user's session could not be restored; the screen loads again as a guest. */
    fun onLoadFailed(errorMessage: String) {
        // By default this only shows the message; a view must override it to do anything more.
        showError(errorMessage)
    }
}
