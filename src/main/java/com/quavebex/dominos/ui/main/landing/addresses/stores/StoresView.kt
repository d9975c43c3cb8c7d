/*
 * Single callback for the stores sheet; its empty default lets a view ignore store lists.
 */
package com.quavebex.dominos.ui.main.landing.addresses.stores

import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.ui.base.MvpView

/** The stores sheet as its presenter (StoresViewModel) sees it. */
interface StoresView : MvpView {
    fun showStores(stores: List<Store?>) {}
}
