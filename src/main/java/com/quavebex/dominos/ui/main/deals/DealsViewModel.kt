/*
 * Drives the deals screen by sending add-to-basket requests through the basket repository and
 * deferring actions until auto sign-in through the auth repository. The view attaches the three
 * observers returned by the getters to the repositories' results, so all view updates happen in
 * those observers rather than in the calls that start the work. A failed add is handed to
 * ErrorHandler; its retry path signs in again and then resubmits the same basket. When manual
 * login is needed, the view releases its resources instead. onCleared cancels both repositories'
 * state.
 */
package com.quavebex.dominos.ui.main.deals

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.BasketResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.repositories.basket.AddBasketRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.CalculateBasketRequest
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus
import states.CancelHandle

class DealsViewModel(
    private val context: Context,
    private val basketRepo: BasketRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags,
) : BasePresenter<DealsView>() {

    /**
     * Only AutoSignInResponse is acted on, and other AuthResponse types are ignored. The action
     * given to runAfterLogin runs only when neither manual login nor an error is flagged, so a
     * response with an error does nothing.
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

    /**
     * Responses other than CalculatedResponse are ignored. A response flagged for manual login
     * releases view resources instead of showing a price.
     */
    private val calculatedBasket: Observer<BasketResponse> = Observer { response ->
        if (response is CalculatedResponse) {
            if (response.needsManualLogin) {
                mvpView?.releaseResources()
            } else {
                mvpView?.showDealPrice(response)
            }
        }
    }

    /**
     * Each view call goes through the nullable mvpView, so nothing happens once the view has
     * detached.
     */
    private val basketStatus: Observer<RequestResult> = Observer { state ->
        when (state.status) {
            // While loading, onPrepare runs first and then onUnauthorized.
            RequestStatus.LOADING -> {
                mvpView?.onPrepare()
                mvpView?.onUnauthorized()
            }
            // onNavigateBack and onViewReady run before the error is dispatched by request type. A
            // null error shows no message at all.
            RequestStatus.FAILED -> {
                mvpView?.let { dealsView ->
                    dealsView.onNavigateBack()
                    dealsView.onViewReady()

                    // The retry handler is tried first, and because of || the network handler is
                    // consulted only when the retry handler returns false.
                    if (state.request is AddBasketRequest) {
                        state.error?.let { error ->
                            val canHandle =
                                ErrorHandler.handleRetry(error) { retryAddToBasket(this, state) }
                                    ||
                                    ErrorHandler.handleNetworkError(error) {
                                        dismissBasketError(dealsView)
                                    }
                            // A message appears only when neither handler accepts the error. It
                            // falls back to the unknown-error string when ErrorHandler returns no
                            // message.
                            if (!canHandle) {
                                mvpView?.showError(
                                    message = ErrorHandler.getErrorMessage(error, context)
                                        ?: context.resources.getString(R.string.error_unknown)
                                )
                            }
                        }
                    } else if (state.request is CalculateBasketRequest) {
                        // Calculation failures use the same handler order, but a retry here only
                        // shows progress and does not resend the calculation.
                        state.error?.let { error ->
                            val canHandle =
                                ErrorHandler.handleRetry(error) { dismissAuthError(dealsView) }
                                    ||
                                    ErrorHandler.handleNetworkError(error) {
                                        dismissCalculateError(dealsView)
                                    }
                            if (!canHandle) {
                                mvpView?.showError(
                                    message = ErrorHandler.getErrorMessage(error, context)
                                        ?: context.resources.getString(R.string.error_unknown)
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                // Every other status, success included, runs the same two view calls that start
                // the failure branch.
                mvpView?.onNavigateBack()
                mvpView?.onViewReady()
            }
        }
    }

    fun getAuthState(): CancelHandle {
        return authRepo.state
    }

    fun getBasketState(): CancelHandle {
        return basketRepo.state
    }

    /**
     * Both repositories are cancelled before base cleanup.
     */
    override fun onCleared() {
        // Basket work is cancelled before auth work.
        getBasketState().cancel()
        getAuthState().cancel()
        super.onCleared()
    }

    fun runAfterLogin(function: () -> Unit) {
        // The function is wrapped in AuthAction and runs later from signInResult, only after an
        // auto sign-in that needs no manual login and has no error.
        authRepo.execute(context, AuthAction(function))
    }

    fun getSignInResult(): Observer<AuthResponse> {
        return signInResult
    }

    fun getBasketStatus(): Observer<RequestResult> {
        return basketStatus
    }

    fun getCalculatedBasket(): Observer<BasketResponse> {
        return calculatedBasket
    }

    fun addToBasket(basket: Basket) {
        // The request is always sent with false as its second argument, and its outcome arrives
        // through basketStatus.
        basketRepo.execute(
            context, AddBasketRequest(
                basket, false
            )
        )
    }

    private fun retryAddToBasket(viewModel: DealsViewModel, state: RequestResult) {
        // The view model is passed in explicitly even though callers pass this. Resubmission waits
        // for the sign-in observer to invoke the action.
        viewModel.runAfterLogin { addBasketFromState(viewModel, state) }
    }

    private fun addBasketFromState(viewModel: DealsViewModel, state: RequestResult) {
        // The cast holds because this is reached only from the AddBasketRequest branch of
        // basketStatus.
        viewModel.addToBasket((state.request as AddBasketRequest).basket)
    }

    /**
     * All three dismiss helpers do the same thing: they show progress on the given view.
     */
    private fun dismissBasketError(view: DealsView) {
        view.showProgress()
    }

    private fun dismissAuthError(view: DealsView) {
        view.showProgress()
    }

    private fun dismissCalculateError(view: DealsView) {
        view.showProgress()
    }
}
