/*
 * Runs reverse geocoding and store-by-coordinates lookups through their repositories. The results
 * are posted on ResultHandles that the view observes with the Observers returned here. Each handle
 * follows its repository's state, taking loading flags and error messages from the request status.
 * A store answer asking for auto-login repeats the same lookup after sign-in. The location
 * permission is answered at once when it is already granted.
 */
package com.quavebex.dominos.ui.main.profile.addresses.add

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.huawei.LocationRequest
import com.quavebex.dominos.io.models.huawei.SitesResponse
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.io.repositories.huawei.HuaweiRepository
import com.quavebex.dominos.io.repositories.huawei.ReverseGeocodeArgs
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.address.AddressRepository
import com.quavebex.dominos.io.repositories.profile.address.StoresByCoordinatesRequest
import com.quavebex.dominos.ui.base.BasePresenter
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus
import states.ResultHandle

/** The address picker's lookups: the place at the map's centre, the store that serves a point, the location permission. */
class ProfileAddAddressViewModel(
    private val context: Context,
    private val huaweiRepo: HuaweiRepository,
    private val addressRepo: AddressRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags
) : BasePresenter<ProfileAddAddressView>() {

    private val permission = ResultHandle<Boolean>()
    /**
     * Carries the places of the last reverse geocoding; its errors reach the view through
     * addressLookupErrorObserver.
     */
    private val sites = ResultHandle<List<Site?>?>()
    private val store = ResultHandle<StoreByCoords>()

    init {
        sites.follow(huaweiRepo.state, { (it as? SitesResponse)?.let { r -> sites.postData(r.sites) } }) {
            onStatus(it, sites) { message -> sites.postError(message) }
        }
        store.follow(addressRepo.state, { (it as? StoreByCoords)?.let(::onStoreResponse) }) {
            // Store lookup errors are shown on the view at once rather than posted on the handle.
            onStatus(it, store) { message -> mvpView?.showError(message) }
        }
        // The store handle also follows the auth repository. Only AutoSignInResponse data is
        // passed on, and sign-in status is ignored.
        store.follow(authRepo.state, { (it as? AutoSignInResponse)?.let(::onAutoSignIn) }) {}
    }

    fun locationPermission() = permission

    /**
     * Each call builds a new Observer, so the caller must keep the instance it wants to remove
     * later.
     */
    fun locationPermissionObserver() = Observer<Boolean> { mvpView?.onLocationPermission(it) }

    fun addressLookup() = sites

    fun addressLookupObserver() = Observer<List<Site?>?> { mvpView?.onSearchResults(it) }

    fun addressLookupErrorObserver() = Observer<String> { mvpView?.showError(it) }

    fun storeLookup() = store

    fun storeLookupObserver() = Observer<StoreByCoords> { mvpView?.onStoreFound(it) }

    /** A permission already given answers at once; otherwise the system asks and the view hears the answer. */
    fun requestPermissions(activity: Activity) {
        // Both fine and coarse location must be granted; one alone still triggers the system
        // request.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        if (granted) permission.postData(true) else requestLocationPermissions(activity)
    }

    fun lookupAddress(request: LocationRequest, apiKey: String) {
        huaweiRepo.execute(context, ReverseGeocodeArgs(request, apiKey))
    }

    fun lookupStore(request: ProfileStoreCoordRequest) {
        addressRepo.execute(context, StoresByCoordinatesRequest(request))
    }

    private fun onStoreResponse(response: StoreByCoords) {
        // The body of the request now in the repository's state, so an auto-login retry repeats
        // the same coordinates. When that request is not a store lookup, no retry starts.
        val request = (addressRepo.state.status.value?.request as? StoresByCoordinatesRequest)?.body
        when {
            response.needsAutoLogin -> request?.let { authRepo.execute(context, AuthAction { lookupStore(it) }) }
            response.needsManualLogin -> mvpView?.releaseResources()
            else -> {
                // No store serves the point: the server says why.
                if (!response.hasStore) (response.warning?.visible ?: response.error?.visible)?.let { mvpView?.showError(it) }
                // The warning text wins over the error text. The response is posted even without a
                // store, so the view still gets onStoreFound.
                store.postData(response)
            }
        }
    }

    private fun onStatus(result: RequestResult, handle: ResultHandle<*>, onError: (String) -> Unit) {
        when (result.status) {
            // LOADING turns the handle's loading flag on; SUCCESS and FAILED both turn it off.
            RequestStatus.LOADING -> handle.postLoading(true)
            RequestStatus.SUCCESS -> handle.postLoading(false)
            RequestStatus.FAILED -> {
                handle.postLoading(false)
                // A failure without an error only stops loading. unhandledMessage may yield no
                // text, and then nothing is shown.
                val error = result.error ?: return
                unhandledMessage(error, context)?.let(onError)
            }
        }
    }

    override fun onCleared() {
        // The three repository states are cancelled before the base class clears.
        huaweiRepo.state.cancel()
        addressRepo.state.cancel()
        authRepo.state.cancel()
        super.onCleared()
    }
}
