/*
 * Two callbacks for the address picker: the list to show, possibly empty, or a request to send the
 * user to sign in.
 */
package com.quavebex.dominos.ui.main.landing.addresses

import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.ui.base.MvpView

/** The address picker as its presenter (AddressesViewModel) sees it. */
interface MyAddressesView : MvpView {
    fun showAddresses(addresses: List<MyAddress>)

    /** Only a signed-in user has saved addresses. */
    fun onSignInRequired()
}
