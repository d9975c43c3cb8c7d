/*
 * Sends an IRIS status check through BasketRepository and listens to the repository's result and
 * status LiveData for the answer. The result observer passes paid or failed outcomes to the
 * attached PaymentCallbacks. The status observer routes request failures into errorEvents.
 * Callbacks must be attached before a check, or its outcome is dropped; onCleared removes both
 * observers and releases the callbacks.
 */
package everypay

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.everyPay.IrisRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.CheckIrisStatusArgs
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.base.MvpView
import logging.AppLogger
import paymentstatus.PaymentCallbacks
import requests.RequestResult
import requests.RequestStatus
import java.io.IOException

/**
 * Asks the server whether the IRIS payment of an order went through: a paid order completes the
 * payment page, a failed transaction cancels it; an unpaid one is asked again by the page.
 */
class EveryPayViewModel(
    private val context: Context,
    private val basketRepository: BasketRepository
) : BasePresenter<MvpView>() {

    /**
     * Failure streams for the page to observe; each holds the latest error of its kind.
     */
    class ErrorEvents {
        val networkError = MutableLiveData<Throwable>()
        val unexpectedError = MutableLiveData<Throwable>()
    }

    val errorEvents = ErrorEvents()
    /**
     * Ready-made observers for errorEvents that only log; whoever observes the events attaches
     * them.
     */
    val networkErrorObserver = Observer<Throwable> { AppLogger.logError(it) }
    val unexpectedErrorObserver = Observer<Throwable> { AppLogger.logError(it) }

    private var callbacks: PaymentCallbacks? = null

    /**
     * isSuccess is tested first, so a response flagged both ways completes; a response flagged
     * neither way does nothing.
     */
    private val statusObserver = Observer<BaseResponse> { response ->
        when {
            response.isSuccess -> callbacks?.onPaymentCompleted()
            response.isIrisTransactionFailed -> callbacks?.onCancelled()
        }
    }

    private val stateObserver = Observer<RequestResult> { result ->
        val error = result.error
        // A failure without an error object is ignored. An IOException goes to networkError, and
        // any type other than IllegalArgumentException goes to unexpectedError.
        if (result.status == RequestStatus.FAILED && error != null) {
            // An unpaid order fails the check with the server's text: the page keeps waiting.
            if (error is IOException) errorEvents.networkError.value = error
            else if (error !is IllegalArgumentException) errorEvents.unexpectedError.value = error
        }
    }

    init {
        // observeForever ties these observers to no lifecycle, so only onCleared removes them.
        basketRepository.state.result.observeForever(statusObserver)
        basketRepository.state.status.observeForever(stateObserver)
    }

    fun attachCallbacks(callbacks: PaymentCallbacks) {
        this.callbacks = callbacks
    }

    /** Card payments have no order yet: only an order's payment is checked. */
    fun checkOrderStatus(orderId: String) {
        // An empty id sends no request, so no callback follows.
        if (orderId.isEmpty()) return
        basketRepository.execute(context, CheckIrisStatusArgs(IrisRequest(orderId)))
    }

    override fun onCleared() {
        basketRepository.state.result.removeObserver(statusObserver)
        basketRepository.state.status.removeObserver(stateObserver)
        basketRepository.state.cancel()
        callbacks = null
        super.onCleared()
    }
}
