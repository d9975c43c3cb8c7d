/*
 * Links the history and auth repositories to the profile history view. The fragment observes each
 * repository's state with the three Observer fields here, so results and status changes reach
 * private handlers that pick which view callbacks to run. refreshHistory starts a LastOrdersArgs
 * request. Status updates drive the progress, ready and error callbacks, and results choose
 * between the list and the empty state. onCleared cancels both repository states.
 */
package com.quavebex.dominos.ui.main.profile.history

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.history.HistoryBaseResponse
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.io.repositories.history.HistoryArgs
import com.quavebex.dominos.io.repositories.history.HistoryRepository
import com.quavebex.dominos.io.repositories.history.LastOrdersArgs
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus

class ProfileHistoryViewModel(
    private val context: Context,
    private val historyRepo: HistoryRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags
) : BasePresenter<ProfileHistoryView>() {

    /**
     * Only HistoryResponse results reach the view; other HistoryBaseResponse types are ignored.
     */
    val historyLiveData: Observer<HistoryBaseResponse> = Observer { handleHistoryResponse(it) }
    /**
     * Gets a status for each repository request; see handleResultState for how each status maps to
     * view calls.
     */
    val stateLiveData: Observer<RequestResult> = Observer { handleResultState(it) }
    /**
     * Only AutoSignInResponse values do anything; any other AuthResponse is ignored.
     */
    val authLiveData: Observer<AuthResponse> = Observer { handleAuthResponse(it) }

    fun presentHistoryState() = historyRepo.state

    fun presentAuthState() = authRepo.state

    override fun onCleared() {
        presentHistoryState().cancel()
        presentAuthState().cancel()
        super.onCleared()
    }

    fun refreshHistory() {
        historyRepo.execute(context, LastOrdersArgs())
    }

    private fun handleHistoryResponse(result: HistoryBaseResponse) {
        (result as? HistoryResponse)?.let {
            // Null and empty lists both lead to the empty state: orderHistories = [] calls
            // showEmptyState, while a single entry passes the whole response to showOrders.
            val nullableClusters = it.orderHistories
            if (!nullableClusters.isNullOrEmpty()) {
                mvpView?.showOrders(it)
            } else {
                mvpView?.showEmptyState()
            }
        }
    }

    private fun handleAuthResponse(result: AuthResponse) {
        val signInResponse = result as? AutoSignInResponse
        signInResponse?.let {
            // The manual-login check and the error check are separate, so one response can both
            // release resources and run its function.
            if (it.needsManualLogin) {
                mvpView?.releaseResources()
            }
            if (!it.containsError) {
                it.function.invoke()
            }
        }
    }

    private fun handleResultState(result: RequestResult) {
        val view = mvpView
        // LOADING calls onPrepare then onUnauthorized; FAILED and every other status call
        // onNavigateBack then onViewReady.
        when (result.status) {
            RequestStatus.LOADING -> {
                view?.onPrepare()
                view?.onUnauthorized()
            }
            RequestStatus.FAILED -> {
                // A failure that arrives with no attached view is dropped.
                if (view == null) return
                view.onNavigateBack()
                view.onViewReady()
                result.error?.let { error ->
                    if (!ErrorHandler.handle(error) { view.showProgress() }) {
                        (result.request as HistoryArgs?)?.let { args ->
                            if (args is LastOrdersArgs) {
                                // Falls back to a generic error text when none can be derived
                                val errorMessage = ErrorHandler.getErrorMessage(error, context)
                                    ?: context.resources.getString(R.string.generic_error)
                                view.showError(errorMessage)
                                // Returning here skips the second onNavigateBack/onViewReady pair
                                // below.
                                return
                            }
                        }
                        // Runs when the request is null or is not LastOrdersArgs, repeating the
                        // two calls made at the start of this branch.
                        view.onNavigateBack()
                        view.onViewReady()
                    }
                }
            }
            else -> {
                // SUCCESS and any other status not listed above end here.
                view?.onNavigateBack()
                view?.onViewReady()
            }
        }
    }
}
