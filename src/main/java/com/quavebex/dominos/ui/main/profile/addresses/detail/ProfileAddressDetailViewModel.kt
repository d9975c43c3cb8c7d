/*
 * Sends geocoding, store lookup, add and update requests through the geocoding and address
 * repositories and routes the answers to ProfileDetailAddressMvpView. Address answers pass through
 * onAddressResponse. There, auto-login replays the last request, and any other successful
 * non-store answer dismisses the form. Geocoding results are posted on their own handle, which the
 * view observes with the street-number checks here.
 */
package com.quavebex.dominos.ui.main.profile.addresses.detail

import android.content.Context
import androidx.lifecycle.Observer
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.models.huawei.SitesResponse
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.io.repositories.huawei.GeocodeArgs
import com.quavebex.dominos.io.repositories.huawei.HuaweiRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.address.AddAddressRequest
import com.quavebex.dominos.io.repositories.profile.address.AddressRepository
import com.quavebex.dominos.io.repositories.profile.address.StoresByCoordinatesRequest
import com.quavebex.dominos.io.repositories.profile.address.UpdateAddressRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus
import states.ResultHandle

/**
 * The address form's requests: geocoding of the typed address, the store that serves it, and the save (add or
 * update). A saved address closes the form.
 */
class ProfileAddressDetailViewModel(
    private val context: Context,
    private val addressRepo: AddressRepository,
    private val huaweiRepo: HuaweiRepository,
    private val authRepo: AuthRepository
) : BasePresenter<ProfileDetailAddressMvpView>() {

    private val store = ResultHandle<StoreByCoords>()
    /**
     * Loading is posted on this handle only; store lookups post no loading state.
     */
    private val geocode = ResultHandle<List<Site>?>()

    init {
        store.follow(addressRepo.state, { (it as? ProfileResponse)?.let(::onAddressResponse) }) { onStatus(it) }
        store.follow(authRepo.state, { (it as? AutoSignInResponse)?.let(::onAutoSignIn) }) {}
        geocode.follow(huaweiRepo.state, { (it as? SitesResponse)?.let { r -> geocode.postData(r.sites) } }) { result ->
            geocode.postLoading(result.status == RequestStatus.LOADING)
            val error = result.error
            if (result.status == RequestStatus.FAILED && error != null) {
                // Uses the error's own message, or the invalid-place text when ErrorHandler
                // returns none.
                mvpView?.onGeocodeError(ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.invalidPlace))
            }
        }
    }

    fun storeLookupResult() = store

    fun geocodeResult() = geocode

    fun handleStoreFound() = Observer<StoreByCoords> { mvpView?.onStoreFound(it) }

    /** A place without a street number is not precise enough to deliver to. */
    fun handleStreetNumber() = Observer<List<Site>?> { sites ->
        if (sites?.firstOrNull()?.address?.streetNumber.isNullOrEmpty()) {
            mvpView?.onGeocodeError(context.getString(R.string.invalidPlace))
        }
    }

    fun handleSites() = Observer<List<Site>?> { sites ->
        if (!sites?.firstOrNull()?.address?.streetNumber.isNullOrEmpty()) mvpView?.onSitesFound(sites)
    }

    fun handleLoading() = Observer<Boolean> { loading -> if (loading) mvpView?.onPrepare() else mvpView?.onViewReady() }

    fun geocode(request: GeocodeRequest, apiKey: String) {
        huaweiRepo.execute(context, GeocodeArgs(request, apiKey))
    }

    fun findStoreByCoords(request: ProfileStoreCoordRequest) {
        addressRepo.execute(context, StoresByCoordinatesRequest(request))
    }

    fun addAddress(address: ProfileAddress) {
        addressRepo.execute(context, AddAddressRequest(address))
    }

    fun updateAddress(address: ProfileAddress) {
        addressRepo.execute(context, UpdateAddressRequest(address))
    }

    private fun onAddressResponse(response: ProfileResponse) {
        // The request now in the repository's state. It is replayed as is after auto-login,
        // whether it was a lookup, an add or an update.
        val request = addressRepo.state.status.value?.request
        when {
            response.needsAutoLogin -> authRepo.execute(context, AuthAction { addressRepo.execute(context, request) })
            response.needsManualLogin -> mvpView?.releaseResources()
            // Store answers are matched before containsError, so a store lookup never reaches the
            // error or dismiss branches.
            response is StoreByCoords -> {
                // No store serves the address: the server says why.
                if (!response.hasStore) response.warning?.visible?.let { mvpView?.showWarning(it) }
                // Posted even without a store, after any warning.
                store.postData(response)
            }
            // An error without visible text shows nothing and keeps the form open.
            response.containsError -> response.error?.visible?.let { mvpView?.showError(it) }
            else -> mvpView?.onDismissRequested()
        }
    }

    private fun onStatus(result: RequestResult) {
        // Only failures matter here; loading and success are left to the handles.
        if (result.status != RequestStatus.FAILED) return
        val error = result.error ?: return
        unhandledMessage(error, context)?.let { mvpView?.showError(it) }
    }

    override fun onCleared() {
        // The repository states are cancelled before the base class clears.
        addressRepo.state.cancel()
        huaweiRepo.state.cancel()
        authRepo.state.cancel()
        super.onCleared()
    }
}
