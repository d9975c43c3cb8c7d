/*
 * Exposes two observers that the screen attaches to the store repository's data and request
 * status, and refreshStores fires the request they answer. The data observer hands a non-null
 * store list to both BannerLinkSource and the view. The status observer drives the view's
 * preparing, ready and error states. onCleared cancels the repository state through
 * storeRepoState.
 */
package com.quavebex.dominos.ui.main.landing.addresses.stores

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.BaseStoresResponse
import com.quavebex.dominos.io.models.address.stores.StoresResponse
import com.quavebex.dominos.io.repositories.addresses.stores.StoresListArgs
import com.quavebex.dominos.io.repositories.addresses.stores.StoresRepository
import com.quavebex.dominos.ui.base.BasePresenter
import bannerlinks.BannerLinkSource
import errors.ErrorHandler
import messagebanner.SessionFlags
import states.CancelHandle
import requests.RequestResult
import requests.RequestStatus

/**
 * Holds no ResultHandle of its own and posts nothing. Results reach the view only through the two
 * observers.
 */
class StoresViewModel(
    private val context: Context,
    private val storeRepo: StoresRepository,
    private val dataController: BannerLinkSource,
    private val shares: SessionFlags
) : BasePresenter<StoresView>() {

    /**
     * Any BaseStoresResponse other than StoresResponse is ignored.
     */
    val storesResponseLiveData = Observer<BaseStoresResponse> { response ->
        when (response) {
            is StoresResponse -> {
                // An empty list reaches the controller and the view too; only a null one is dropped.
                val stores = response.stores
                if (stores != null) {
                    dataController.setStores(stores)
                    mvpView?.showStores(stores)
                }
            }
        }
    }

    val loadingStateLiveData = Observer<RequestResult> {
        when (it.status) {
            RequestStatus.LOADING -> {
                mvpView?.onPrepare()
                mvpView?.onUnauthorized()
            }

            RequestStatus.FAILED -> {
                // The view leaves its loading state before any error is shown.
                mvpView?.let { view ->
                    view.onNavigateBack()
                    view.onViewReady()
                    // A FAILED result without an error ends the loading state and shows nothing.
                    it.error?.apply {
                        // showError runs only when ErrorHandler has not handled the error. It
                        // falls back to general_error when no message is found.
                        if (!ErrorHandler.handle(this) { view.onNavigateBack() }) {
                            mvpView?.showError(
                                ErrorHandler.getErrorMessage(this, context)
                                    ?: context.resources.getString(R.string.general_error)
                            )
                        }
                    }
                }
            }

            else -> {
                // Any other status ends the loading state the same way, without a message.
                mvpView?.onNavigateBack()
                mvpView?.onViewReady()
            }
        }
    }

    override fun onCleared() {
        // Cancels the pending store request before the presenter is torn down.
        storeRepoState.cancel()
        super.onCleared()
    }

    fun refreshStores() {
        // The answer reaches the view only through the observers above.
        storeRepo.execute(context, StoresListArgs("3"))
    }

    /**
     * Calls storeRepo.state() on every access. The value is not cached.
     */
    val storeRepoState: CancelHandle
        get() = storeRepo.state

}
