/*
 * Callbacks of the address picker: the places found at the map's centre, and the store serving a
 * point, which views may ignore.
 */
package com.quavebex.dominos.ui.main.profile.addresses.add

import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.ui.base.MvpView

interface ProfileAddAddressView : MvpView {
    /** The places at the map's centre (reverse geocoding). */
    fun onSearchResults(list: List<Site?>?)

    fun onStoreFound(storeByCoords: StoreByCoords) {}
}
