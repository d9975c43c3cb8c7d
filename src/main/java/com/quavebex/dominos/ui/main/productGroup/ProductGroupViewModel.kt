/*
 * Receives automatic sign-in results through authObserver. It exposes the auth repository's state
 * as the handle that the view observes and that this class cancels when cleared.
 */
package com.quavebex.dominos.ui.main.productGroup

import states.CancelHandle
import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter

/* Presenter of the product group sheet; forwards auto sign-in results to its view.
 */
class ProductGroupViewModel(private val context: Context,
                        private val authRepo: AuthRepository
) : BasePresenter<ProductGroupView>() {

    /**
     * Responses other than automatic sign-in are ignored.
     */
    val authObserver = Observer<AuthResponse> { response ->
        if (response !is AutoSignInResponse) return@Observer
        // Manual login takes priority even when the response also carries an error; an error alone
        // does nothing.
        when {
            response.needsManualLogin -> mvpView?.releaseResources()
            !response.containsError -> response.function()
        }
    }

    override fun onCleared() {
        // Pending auth work is cancelled before clearing.
        cancelHandle().cancel()
        super.onCleared()
    }

    fun cancelHandle(): CancelHandle = authRepo.state

}
