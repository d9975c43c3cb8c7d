/*
 * Turns repository activity into MainView calls for the main screen. The activity starts work
 * through loadConfiguration, validateAuth, registerDevice and setBasket, and each of these runs a
 * request on a repository with the app context. Results and statuses come back through each
 * repository's state, which the activity observes with the handler fields declared here. Handlers
 * read mvpView as MainView and use null-safe calls, so updates that arrive with no attached view
 * are dropped. onCleared resets all four repository states.
 */
package com.quavebex.dominos.ui.main.activity

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ValidateAuthRequest
import com.quavebex.dominos.io.models.auth.ValidateAuthResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.BasketResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.config.ConfigurationResponse
import com.quavebex.dominos.io.models.notification.DeviceRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.BasketRequest
import com.quavebex.dominos.io.repositories.basket.CalculateBasketRequest
import com.quavebex.dominos.io.repositories.basket.UpdateBasketRequest
import com.quavebex.dominos.io.repositories.config.ConfigArgsImpl
import com.quavebex.dominos.io.repositories.config.ConfigRepository
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.ValidateAuthAction
import com.quavebex.dominos.io.repositories.push.PushRepository
import com.quavebex.dominos.io.repositories.push.RegisterDeviceAction
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import messagebanner.SessionFlags
import requests.RequestResult
import requests.RequestStatus

class MainViewModel(
    private val context: Context,
    private val basketRepo: BasketRepository,
    private val configRepo: ConfigRepository,
    private val authRepo: AuthRepository,
    private val pushRepo: PushRepository,
    private val shares: SessionFlags,
) : BasePresenter<MainView>() {
    /**
     * These getters read the repository state on every access rather than caching it.
     */
    val authState get() = authRepo.state
    val basketState get() = basketRepo.state
    val configState get() = configRepo.state

    val authStatusHandler = Observer(::handleAuthStatus)
    /**
     * AutoSignInResponse runs its function only when it carries no error; any other AuthResponse
     * type is ignored.
     */
    val authResponseHandler =
        Observer<AuthResponse> { response ->
            when (response) {
                is AutoSignInResponse -> {
                    if (!response.containsError) {
                        response.function()
                    }
                }

                is ValidateAuthResponse -> {
                    // Message and success are stored before validateFunction runs, because the
                    // callback reads them back.
                    shares.setVerificationMessage(response.message)
                    shares.setVerificationSuccess(response.success)
                    response.validateFunction()
                }
            }
        }
    val basketResponseHandler = Observer(::handleBasketResponse)
    val basketStatusHandler = Observer(::handleBasketStatus)
    val configHandler = Observer(::handleConfigResponse)
    val pushState get() = pushRepo.state

    fun loadConfiguration() {
        configRepo.execute(
            context,
            ConfigArgsImpl(),
        )
    }

    /**
     * LOADING does nothing here. On FAILED with an attached view, loading is hidden and the view
     * is marked ready before the error goes to ErrorHandler.handle. If that returns false, only a
     * ValidateAuthAction shows a message, falling back to something_went_wrong when no message is
     * found. Other statuses just hide loading and mark the view ready.
     */
    private fun handleAuthStatus(result: RequestResult) {
        val actionsView = mvpView as MainView?

        when (result.status) {
            RequestStatus.LOADING -> {
            }

            RequestStatus.FAILED -> {
                if (actionsView != null) {
                    actionsView.onNavigateBack()
                    actionsView.onViewReady()

                    result.error?.let { error ->
                        if (!ErrorHandler.handle(error) { closeView(actionsView) }) {
                            val action = result.request

                            if (action is ValidateAuthAction) {
                                (mvpView as MainView?)?.showError(
                                    ErrorHandler.getErrorMessage(error, context)
                                        ?: context.resources.getString(R.string.something_went_wrong),
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                actionsView?.onNavigateBack()
                actionsView?.onViewReady()
            }
        }
    }

    /**
     * Only hides loading; it is passed to ErrorHandler as the action for errors the handler takes
     * itself.
     */
    private fun closeView(actionsView: MainView?) {
        actionsView?.onNavigateBack()
    }

    /**
     * LOADING calls onPrepare and onUnauthorized, which in MainActivity shows the loading
     * indicator. On FAILED, the request type decides how the error is routed; other statuses hide
     * loading and mark the view ready.
     */
    private fun handleBasketStatus(result: RequestResult) {
        val actionsView = mvpView as MainView?

        when (result.status) {
            RequestStatus.LOADING -> {
                actionsView?.onPrepare()
                actionsView?.onUnauthorized()
            }

            RequestStatus.FAILED -> {
                if (actionsView != null) {
                    actionsView.onNavigateBack()
                    actionsView.onViewReady()

                    when (result.request) {
                        is BasketRequest -> {
                            // Only network handling is tried; an unhandled error shows its message
                            // or the generic string.
                            result.error?.let { error ->
                                if (!ErrorHandler.handleNetworkError(error) { closeBasketView(actionsView) }) {
                                    (mvpView as MainView?)?.showError(
                                        ErrorHandler.getErrorMessage(error, context)
                                            ?: context.resources.getString(R.string.something_went_wrong),
                                    )
                                }
                            }
                        }

                        is UpdateBasketRequest -> {
                            // Retry is tried first with retryAuth, which re-sends the same basket;
                            // if retry does not take the error, network handling follows. If
                            // network handling takes the error, the view still gets onError with
                            // an empty string.
                            result.error?.let { error ->
                                if (!ErrorHandler.handleRetry(error) { retryAuth(result) }) {
                                    if (!ErrorHandler.handleNetworkError(error) { closeView(actionsView) }) {
                                        (mvpView as MainView?)?.showError(
                                            ErrorHandler.getErrorMessage(error, context)
                                                ?: context.resources.getString(R.string.something_went_wrong),
                                        )
                                    } else {
                                        (mvpView as MainView?)?.onError("")
                                    }
                                }
                            }
                        }

                        is CalculateBasketRequest -> {
                            // Retry gets noOp as its action, so nothing is re-sent from here.
                            // Because && short-circuits, network handling and the message run only
                            // when retry returns false.
                            result.error?.let { error ->
                                if (!ErrorHandler.handleRetry(error, ::noOp) &&
                                    !ErrorHandler.handleNetworkError(error) {
                                        closeBasketView(
                                            actionsView,
                                        )
                                    }
                                ) {
                                    (mvpView as MainView?)?.showError(
                                        ErrorHandler.getErrorMessage(error, context)
                                            ?: context.resources.getString(R.string.something_went_wrong),
                                    )
                                }
                            }
                        }

                        else -> {
                            // Requests of any other type get no error routing beyond hiding
                            // loading and marking the view ready.
                            actionsView.onNavigateBack()
                            actionsView.onViewReady()
                        }
                    }
                }
            }

            else -> {
                actionsView?.onNavigateBack()
                actionsView?.onViewReady()
            }
        }
    }

    /**
     * Makes the same single call as closeView and is used for basket and calculate requests.
     */
    private fun closeBasketView(actionsView: MainView?) {
        actionsView?.onNavigateBack()
    }

    /**
     * Only CreatedOrder is acted on. When needsManualLogin is true, the view releases its
     * resources. Otherwise, an error with a visible message goes to onError, an error without one
     * is dropped, and a clean order goes to onOrderCreated.
     */
    private fun handleBasketResponse(response: BasketResponse) {
        when (response) {
            is CreatedOrder -> {
                when (response.needsManualLogin) {
                    true -> {
                        (mvpView as MainView?)?.releaseResources()
                    }

                    else -> {
                        if (response.containsError) {
                            val message = response.error?.visible

                            message?.let {
                                (mvpView as MainView?)?.onError(it)
                            }
                        } else {
                            (mvpView as MainView?)?.onOrderCreated(response)
                        }
                    }
                }
            }
        }
    }

    private fun handleConfigResponse(response: ConfigurationResponse) {
        (mvpView as MainView?)?.onConfigLoaded(response)
    }

    /**
     * runWithRetry invokes its function immediately, so retryAuth re-sends the update at once.
     */
    private fun retryAuth(result: RequestResult) {
        runWithRetry { updateBasket(result) }
    }

    private fun noOp() {}

    private fun updateBasket(result: RequestResult) {
        val action = result.request
        // This is only reached from the UpdateBasketRequest branch, so the cast holds on the shown
        // call path.
        val updateAction = action as UpdateBasketRequest

        setBasket(updateAction.basket)
    }

    /**
     * Each call wraps the basket in a new UpdateBasketRequest.
     */
    fun setBasket(basket: Basket) {
        basketRepo.execute(context, UpdateBasketRequest(basket))
    }

    fun registerDevice(registerDeviceRequest: DeviceRequest) {
        pushRepo.execute(
            context,
            RegisterDeviceAction(registerDeviceRequest),
        )
    }

    fun runWithRetry(function: () -> Unit) {
        function()
    }

    /**
     * validateFunction travels inside the ValidateAuthAction to authRepo; the activity passes
     * showSessionDialog here.
     */
    fun validateAuth(
        validateAuthRequest: ValidateAuthRequest,
        validateFunction: () -> Unit,
    ) {
        authRepo.execute(
            context,
            ValidateAuthAction(
                validateAuthRequest,
                validateFunction,
            ),
        )
    }

    /**
     * Resets each exposed repository state, including pushState, before BasePresenter's own
     * cleanup runs.
     */
    override fun onCleared() {
        basketState.clear()
        authState.clear()
        pushState.clear()
        configState.clear()
        super.onCleared()
    }
}
