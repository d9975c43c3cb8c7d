/*
 * Handles auto sign-in results for the group bottom sheet. The fragment attaches signInResult to
 * the auth repository's result, and successful responses run their deferred action. When manual
 * login is required, view resources are released. onCleared cancels the auth state.
 */
package com.quavebex.dominos.ui.main.deals.group

import states.CancelHandle
import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter

class DealsGroupViewModel(
    private val context: Context,
    private val authRepo: AuthRepository
) : BasePresenter<DealsGroupView>() {

    /**
     * Other response types are ignored, and an error without manual login does nothing.
     */
    private val signInResult: Observer<AuthResponse> = Observer { response ->
        if (response is AutoSignInResponse) {
            if (response.needsManualLogin) {
                mvpView?.releaseResources()
            } else if (!response.containsError) {
                response.function.invoke()
            }
        }
    }

    fun getAuthState(): CancelHandle {
        return authRepo.state
    }

    fun getSignInResult(): Observer<AuthResponse> {
        return signInResult
    }

    /**
     * Auth work is cancelled before base cleanup.
     */
    override fun onCleared() {
        getAuthState().cancel()
        super.onCleared()
    }
}
