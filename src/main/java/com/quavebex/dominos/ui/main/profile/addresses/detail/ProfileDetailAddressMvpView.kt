/*
 * Callbacks of the address form: the store found, geocoding results and errors, and dismissal.
 * Those with bodies do nothing unless overridden.
 */
package com.quavebex.dominos.ui.main.profile.addresses.detail

import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.ui.base.MvpView

interface ProfileDetailAddressMvpView : MvpView {
    fun onStoreFound(storeByCoords: StoreByCoords) {}

    fun onLocationError(error: String)

    /** The places the typed address names (geocoding). */
    fun onSitesFound(sites: List<Site>?)

    /** The address was saved: the form closes. */
    fun onDismissRequested()

    fun onCancel() {}

    /**
     * Called with the server's warning when a store lookup finds no store.
     */
    fun showWarning(message: String) {}

    fun onGeocodeError(errorMessage: String) {}
}
