/*
 * Each load method fires one request on its own repository. init ties every repository's state to
 * a ResultHandle through a response callback and a failure callback. Profile, coupons, history,
 * banners, stores and store time are posted to handles that the screen observes through the getter
 * pairs at the end. Address, popup, reorder and store-message answers call mvpView directly
 * instead, so they are dropped while no view is attached. Profile and coupon responses that need
 * an automatic sign-in call signInAgain with a retry. The auth handle's success then calls the
 * function its response carries.
 */
package com.quavebex.dominos.ui.main.landing

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.MyAddressesResponse
import com.quavebex.dominos.io.models.address.stores.BaseStoresResponse
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoresResponse
import com.quavebex.dominos.io.models.address.stores.StoresTimeResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.io.models.banners.BannersResponse
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.io.models.history.ReorderRequest
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.addresses.MyAddressesArgs
import com.quavebex.dominos.io.repositories.addresses.MyAddressesRepository
import com.quavebex.dominos.io.repositories.addresses.stores.StoreMessagesArgs
import com.quavebex.dominos.io.repositories.addresses.stores.StoresListArgs
import com.quavebex.dominos.io.repositories.addresses.stores.StoresRepository
import com.quavebex.dominos.io.repositories.banners.BannerRepository
import com.quavebex.dominos.io.repositories.banners.BannersArgs
import com.quavebex.dominos.io.repositories.history.HistoryRepository
import com.quavebex.dominos.io.repositories.history.LastOrdersArgs
import com.quavebex.dominos.io.repositories.history.ReorderArgs
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.MainRepository
import com.quavebex.dominos.io.repositories.main.StoreTimeRequest
import com.quavebex.dominos.io.repositories.profile.coupon.CouponRepository
import com.quavebex.dominos.io.repositories.profile.coupon.LoadCouponsRequest
import com.quavebex.dominos.io.repositories.profile.detail.LoadProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.info.ProfileInfoAction
import com.quavebex.dominos.io.repositories.profile.info.ProfileRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import errors.ErrorHandler
import messagebanner.SessionFlags
import states.ResultHandle

/** The landing screen's loads (profile, coupons, history, banners, stores, address, store times, popup) and its reorder. */
class LandingRouter(
    private val context: Context,
    private val sessionStore: SessionFlags,
    private val authRepository: AuthRepository,
    private val profileDetailRepository: ProfileDetailRepository,
    private val couponRepository: CouponRepository,
    private val historyRepository: HistoryRepository,
    private val bannerRepository: BannerRepository,
    private val storesRepository: StoresRepository,
    private val myAddressesRepository: MyAddressesRepository,
    private val mainRepository: MainRepository,
    private val profileRepository: ProfileRepository
) : BasePresenter<LandingView>() {

    /**
     * The screen reaches the observable handles through the ...State() getters. address, popup and
     * auth are never returned and serve only to follow their repositories.
     */
    private val profile = ResultHandle<ProfileDetail>()
    private val coupons = ResultHandle<ProfileCouponResponse>()
    private val history = ResultHandle<HistoryResponse>()
    private val banners = ResultHandle<List<Banner>>()
    private val stores = ResultHandle<List<Store?>>()
    private val storeTime = ResultHandle<StoresTimeResponse>()
    private val address = ResultHandle<MyAddressesResponse>()
    private val popup = ResultHandle<PagesResponse>()
    private val auth = ResultHandle<AutoSignInResponse>()

    /**
     * The listeners are held as fields, so each observer getter returns the same instance every
     * time.
     */
    private val profileListener = Observer<ProfileDetail> { mvpView?.onProfileLoaded(it) }
    private val profileErrorListener = Observer<String> { mvpView?.showError(it) }
    private val couponsListener = Observer<ProfileCouponResponse> { mvpView?.onCouponsLoaded(it) }
    private val historyListener = Observer<HistoryResponse> { mvpView?.onHistoryLoaded(it) }
    private val bannersListener = Observer<List<Banner>> { mvpView?.onBannersLoaded(it) }
    private val storesListener = Observer<List<Store?>> { mvpView?.onStoresLoaded(it) }
    /**
     * A stores failure also ends the loading state before the message is shown.
     */
    private val storesErrorListener = Observer<String> {
        mvpView?.onLoadingFinished()
        mvpView?.showError(it)
    }
    private val storeTimeListener = Observer<StoresTimeResponse> { mvpView?.onStoreTimeLoaded(it) }
    private val storeTimeErrorListener = Observer<String> { mvpView?.onStoreTimeError(it) }

    init {
        profile.follow(profileDetailRepository.state, { response ->
            when {
                // Order matters here. A response of another type, or one needing manual sign-in
                // (even if it also needs auto sign-in), is ignored. An auto-sign-in response
                // retries loadProfile. Only a ProfileDetail is posted, so any other
                // ProfileResponse posts nothing.
                response !is ProfileResponse || response.needsManualLogin -> Unit
                response.needsAutoLogin -> signInAgain { loadProfile() }
                response is ProfileDetail -> profile.postData(response)
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { profile.postError(it) } }
        // The failure callback is empty and nothing here posts an error to coupons, so coupon
        // failures never reach the screen.
        coupons.follow(couponRepository.state, { response ->
            when {
                response !is ProfileCouponResponse || response.needsManualLogin -> Unit
                response.needsAutoLogin -> signInAgain { loadCoupons() }
                else -> coupons.postData(response)
            }
        }) { }
        // One repository answers both history loads and reorders, so the response type picks the
        // branch. A null or empty history reports onHistoryUnavailable instead of posting. On
        // failure the request type decides: a failed ReorderArgs shows the message, and any other
        // failure reports the history as unavailable.
        history.follow(historyRepository.state, { response ->
            when (response) {
                is HistoryResponse ->
                    if (response.orderHistories.isNullOrEmpty()) mvpView?.onHistoryUnavailable()
                    else history.postData(response)
                is ReorderResponse -> {
                    // The warning is shown only when showWarning is set and a visible text exists.
                    // Otherwise the reorder counts as a plain success.
                    val warning = response.warning?.visible
                    if (response.showWarning && warning != null) mvpView?.onReorderWithErrors(response, warning)
                    else mvpView?.onReorderSuccess(response)
                }
            }
        }) { result ->
            ErrorHandler.failureMessage(result, context)?.let { message ->
                if (result.request is ReorderArgs) mvpView?.showError(message) else mvpView?.onHistoryUnavailable()
            }
        }
        // A null banner list is posted as an empty list. A banner failure only ends the loading
        // state, and its message is never shown.
        banners.follow(bannerRepository.state, { response ->
            if (response is BannersResponse) banners.postData(response.banners.orEmpty())
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { mvpView?.onLoadingFinished() } }
        // One repository answers both the store list and the store message.
        stores.follow(storesRepository.state, { response ->
            when (response) {
                is StoresResponse -> stores.postData(response.stores.orEmpty())
                is BaseStoresResponse -> mvpView?.onMessageLoaded(response.warning?.visible)
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.takeIf { result.request is StoresListArgs }?.let { stores.postError(it) } }
        // The first non-null address is taken as the default. An empty or all-null list, or a
        // response of another type, reports no default, while a null response reports nothing. A
        // failed load also reports no default.
        address.follow(myAddressesRepository.state, { response ->
            val myAddress = (response as? MyAddressesResponse)?.addresses?.firstOrNull { it != null }
            if (myAddress != null) mvpView?.onDefaultAddressLoaded(myAddress)
            else if (response != null) mvpView?.onNoDefaultAddress()
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { mvpView?.onNoDefaultAddress() } }
        // Only StoresTimeResponse answers are posted. Both store-time loads land in this one
        // handle alike.
        storeTime.follow(mainRepository.state, { response ->
            if (response is StoresTimeResponse) storeTime.postData(response)
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { storeTime.postError(it) } }
        popup.follow(profileRepository.state, { response ->
            // The first information page is the popup, shown by the web dialog.
            (response as? PagesResponse)?.pages?.firstOrNull()?.let { page ->
                WebViewDialog.setPage(page)
                // Links and allergens mode are reset for every popup, so the page does not take
                // them over from an earlier caller of the dialog.
                WebViewDialog.setLinks(null)
                WebViewDialog.setAllergensMode(false)
                mvpView?.onPopupAvailable()
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { mvpView?.onPopupError(it) } }
        // An auto sign-in that needs manual login or carries an error reports onLoadFailed with
        // the response's visible error, or general_error if it has none. Otherwise it calls the
        // function the response carries.
        auth.follow(authRepository.state, { response ->
            if (response is AutoSignInResponse) {
                if (response.needsManualLogin || response.containsError) {
                    mvpView?.onLoadFailed(response.error?.visible ?: context.getString(R.string.general_error))
                } else {
                    response.function()
                }
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { mvpView?.onLoadFailed(it) } }
    }

    /** The session expired: signs in again with the stored credentials, then runs [then]. */
    private fun signInAgain(then: () -> Unit) {
        // The outcome of this sign-in arrives in the auth handle's callbacks in init.
        authRepository.execute(context, AuthAction(then))
    }

    fun start() {
        // Only the profile waits for a signed-in session; the other five loads run for guests too.
        if (sessionStore.isLoggedIn()) loadProfile()
        loadHistory()
        loadStores()
        loadBanners()
        loadDefaultAddress()
        loadCoupons()
    }

    /** The signed-in user changed: their past orders load again. */
    fun refreshUser() {
        loadHistory()
    }

    private fun loadHistory() {
        historyRepository.execute(context, LastOrdersArgs())
    }

    fun loadProfile() {
        profileDetailRepository.execute(context, LoadProfileDetailRequest())
    }

    fun loadCoupons() {
        couponRepository.execute(context, LoadCouponsRequest())
    }

    fun loadBanners() {
        bannerRepository.execute(context, BannersArgs())
    }

    fun loadStores() {
        storesRepository.execute(context, StoresListArgs("3"))
    }

    /** The stores are placed on the screen: their message follows. */
    fun onStoresReady() {
        // A failed message request posts nothing, because the stores failure callback keeps only
        // StoresListArgs failures. A successful one calls onMessageLoaded directly.
        storesRepository.execute(context, StoreMessagesArgs())
    }

    fun loadDefaultAddress() {
        myAddressesRepository.execute(context, MyAddressesArgs())
    }

    /**
     * start does not call this; the popup loads only when the screen asks for it.
     */
    fun loadPopup() {
        profileRepository.execute(context, ProfileInfoAction())
    }

    fun loadStoreTime(storeId: String) {
        mainRepository.execute(context, StoreTimeRequest(storeId))
    }

    /**
     * Same request as loadStoreTime with addressId added. Its answer also lands in storeTime.
     */
    fun loadAddressStoreTime(storeId: String, addressId: String) {
        mainRepository.execute(context, StoreTimeRequest(storeId, addressId))
    }

    /**
     * Reorders share historyRepository with loadHistory. Their answers are routed by response type
     * in the history callback and are never posted to history.
     */
    fun reorder(request: ReorderRequest) {
        historyRepository.execute(context, ReorderArgs(request))
    }

    /**
     * Each of these pairs with its ...Observer getter below. coupons, history and banners have no
     * error observer because nothing here posts errors to them.
     */
    fun profileState() = profile
    fun couponsState() = coupons
    fun historyState() = history
    fun bannersState() = banners
    fun storesState() = stores
    fun storeTimeState() = storeTime

    fun profileObserver() = profileListener
    fun profileErrorObserver() = profileErrorListener
    fun couponsObserver() = couponsListener
    fun historyObserver() = historyListener
    fun bannersObserver() = bannersListener
    fun storesObserver() = storesListener
    fun storesErrorObserver() = storesErrorListener
    fun storeTimeObserver() = storeTimeListener
    fun storeTimeErrorObserver() = storeTimeErrorListener

    override fun onCleared() {
        // All nine handles, the unexposed ones included, are released before the base cleanup.
        listOf(profile, coupons, history, banners, stores, storeTime, address, popup, auth).forEach { it.release() }
        super.onCleared()
    }
}
