/*
 * Callbacks from the address view model to its screen; every method has an empty default body, so
 * an implementer overrides only what it uses.
 */
package com.quavebex.dominos.ui.main.profile.addresses

import com.quavebex.dominos.io.models.profile.ProfileAddressesListResponse
import com.quavebex.dominos.ui.base.MvpView

interface ProfileAddressesView : MvpView {

    fun onAddressDeleted() {

    }

    override fun showError(error: String) {

    }

    fun showMessage(error: String) {

    }

    fun showAddresses(profileAddresses: ProfileAddressesListResponse) {

    }
}
