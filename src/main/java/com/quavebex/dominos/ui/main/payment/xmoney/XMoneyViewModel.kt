/*
 * Turns basket responses and request results into calls on the attached payment view. Two
 * observers do this: one reacts to basket responses, and a calculated response that needs manual
 * login asks the view for login. The other dispatches on a request result's status and, for
 * failures, on the type of request that failed. Every view call goes through mvpView?, so a result
 * arriving with no view attached does nothing. When the presenter is cleared, it cancels the
 * repository's shared state handle before the base cleanup.
 */
package com.quavebex.dominos.ui.main.payment.xmoney

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.BasketResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.repositories.basket.AddBasketRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.CalculateBasketRequest
import com.quavebex.dominos.io.repositories.basket.UpdateBasketRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import states.CancelHandle
import requests.RequestResult
import requests.RequestStatus

class XMoneyViewModel(
    private val context: Context,
    private val basketRepo: BasketRepository
) : BasePresenter<XMoneyView>() {

    /**
     * Exposes the repository's state handle; onCleared cancels pending basket work through this
     * same object.
     */
    fun getPaymentState(): CancelHandle = basketRepo.state

    @Suppress("unused")
    private val basketObserver: Observer<BasketResponse> = Observer { data ->
        when (data) {
            is CalculatedResponse -> {
                // Manual login takes precedence: when both flags are set, only
                // onManualLoginRequired is called.
                if (data.needsManualLogin) {
                    mvpView?.onManualLoginRequired()
                } else if (data.needsAutoLogin) {

                }
            }

            is CreatedOrder -> {
                if (data.containsError && data.mustCall) {

                }
            }
        }
    }

    /**
     * LOADING and FAILED have their own branches; every other status falls through to the last
     * branch.
     */
    private val orderObserver: Observer<RequestResult> = Observer { result ->
        when (result.status) {
            // While loading, the view is prepared and then told onUnauthorized, in that order.
            RequestStatus.LOADING -> {
                mvpView?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            // A failure first hands control back to the view (onNavigateBack, then onViewReady)
            // and then picks an error path from the failed request's type.
            RequestStatus.FAILED -> {
                mvpView?.apply {

                    onNavigateBack()

                    onViewReady()

                    when (result.request) {
                        is AddBasketRequest -> {
                            // The dialog appears only when handleNetworkError returns false; the
                            // lambda handed to it calls showProgress. A null message from
                            // getErrorMessage falls back to the generic dialog string, and a null
                            // error shows nothing.
                            result.error?.let { t ->
                                if (!ErrorHandler.handleNetworkError(t) {
                                        showProgress()
                                    })
                                    mvpView?.showError(ErrorHandler.getErrorMessage(t, context)
                                        ?: context.resources.getString(R.string.dialog_error_message))

                            }
                        }

                        is UpdateBasketRequest -> {
                            result.error?.let { t ->
                                if (!ErrorHandler.handleNetworkError(t) {
                                        showProgress()
                                    })
                                    mvpView?.showError(ErrorHandler.getErrorMessage(t, context)
                                        ?: context.resources.getString(R.string.dialog_error_message))

                            }
                        }

                        is CalculateBasketRequest -> {
                            // Calculation failures pass two gates, handleRetry and then
                            // handleNetworkError, and the dialog appears only if both return
                            // false.
                            result.error?.let { t ->
                                if (!ErrorHandler.handleRetry(t) {})
                                    if (!ErrorHandler.handleNetworkError(t) {
                                            showProgress()
                                        })
                                        mvpView?.showError(ErrorHandler.getErrorMessage(t, context)
                                            ?: context.resources.getString(R.string.dialog_error_message))

                            }
                        }

                        else -> {
                            // Requests of any other type get onNavigateBack and onViewReady a
                            // second time, after the calls at the top of this branch.
                            onNavigateBack()
                            onViewReady()
                        }
                    }
                }
            }

            else -> {
                mvpView?.apply {

                    onNavigateBack()

                    onViewReady()
                }
            }
        }
    }

    /**
     * Cancelling the repository handle before super.onCleared releases basket work tied to this
     * presenter ahead of the base teardown.
     */
    override fun onCleared() {
        getPaymentState().cancel()
        super.onCleared()
    }

}
