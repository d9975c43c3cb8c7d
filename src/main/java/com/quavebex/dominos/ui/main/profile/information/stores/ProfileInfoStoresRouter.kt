/*
 * Loads the stores through StoresRepository, hands them to the view, and turns a failed load into
 * an error message.
 */
package com.quavebex.dominos.ui.main.profile.information.stores

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.StoresResponse
import com.quavebex.dominos.io.repositories.addresses.stores.StoresListArgs
import com.quavebex.dominos.io.repositories.addresses.stores.StoresRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

/** The shop's stores, for the information tab. */
class ProfileInfoStoresRouter(
    private val context: Context,
    private val storesRepo: StoresRepository
) : BasePresenter<ProfileInfoStoresView>() {

    /**
     * A null list and null entries are dropped, so the view always gets a non-null list, which may
     * be empty.
     */
    val storesObserver = Observer<StoresResponse> { response ->
        mvpView?.showStores(response.stores.orEmpty().filterNotNull())
    }

    val stateObserver = Observer<RequestResult> { result ->
        if (result.status != RequestStatus.FAILED) return@Observer
        val error = result.error ?: return@Observer
        // Only failures with an error object are reported. If ErrorHandler gives no message, the
        // general error text is shown instead.
        mvpView?.showError(ErrorHandler.getErrorMessage(error, context) ?: context.getString(R.string.general_error))
    }

    fun storesState() = storesRepo.state

    /** Every store, not only those that take carry-out orders now. */
    fun loadStores() {
        storesRepo.execute(context, StoresListArgs(""))
    }

    override fun onCleared() {
        storesRepo.state.cancel()
        super.onCleared()
    }
}
