package com.quavebex.dominos.ui.main.profile.information.stores

import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.ui.base.MvpView

/**
 * showStores takes the full list of stores; distances and sorting are left to the view.
 */
interface ProfileInfoStoresView : MvpView {
    fun showStores(stores: List<Store>)
}
