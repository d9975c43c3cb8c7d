/*
 * loadAddresses checks the session first, then either requests the saved addresses or tells the
 * view to sign in. The response comes back through the handle's follow callbacks in init and goes
 * straight to the view, so the handle is never observed. selectAddress writes the picked address
 * and the order type into MenuStore.
 */
package com.quavebex.dominos.ui.main.landing.addresses

import android.content.Context
import cart.MenuStore
import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.io.models.address.MyAddressesResponse
import com.quavebex.dominos.io.repositories.addresses.MyAddressesArgs
import com.quavebex.dominos.io.repositories.addresses.MyAddressesRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import messagebanner.SessionFlags
import states.ResultHandle

/** The address picker's presenter: loads the user's saved addresses and records the one picked. */
class AddressesViewModel(
    private val context: Context,
    private val myAddressesRepository: MyAddressesRepository,
    private val sessionStore: SessionFlags,
    private val menuStore: MenuStore
) : BasePresenter<MyAddressesView>() {

    private val addresses = ResultHandle<List<MyAddress>>()

    init {
        addresses.follow(myAddressesRepository.state, { response ->
            if (response is MyAddressesResponse) {
                // A response that needs manual login sends the view to sign in. Null entries are
                // dropped, so showAddresses gets only real addresses, possibly none.
                if (response.needsManualLogin) mvpView?.onSignInRequired()
                else mvpView?.showAddresses(response.addresses.orEmpty().filterNotNull())
            }
        }) { result -> ErrorHandler.failureMessage(result, context)?.let { mvpView?.showError(it) } }
    }

    fun loadAddresses() {
        if (sessionStore.isLoggedIn()) myAddressesRepository.execute(context, MyAddressesArgs())
        else mvpView?.onSignInRequired()
    }

    /** The order goes to (or, for [carryOut], is picked up near) [address]. */
    fun selectAddress(address: MyAddress, carryOut: Boolean) {
        // Sets both the address and the order type. carryOut true stores CARRYOUT's code; false
        // stores DELIVERY's code.
        menuStore.setAddress(address)
        menuStore.setOrderType((if (carryOut) MenuStore.OrderType.CARRYOUT else MenuStore.OrderType.DELIVERY).code())
    }

    override fun onCleared() {
        addresses.release()
        super.onCleared()
    }
}
