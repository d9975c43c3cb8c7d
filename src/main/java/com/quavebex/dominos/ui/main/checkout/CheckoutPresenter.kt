/*
 * Drives a checkout screen by wrapping caller arguments in request objects and passing them, with
 * the application context, to the injected repositories' execute methods. Nothing is returned
 * directly from these calls. The Observer fields, handed out by getters, route typed responses to
 * handlers that call show methods on a CheckoutView, and route RequestResult values to state
 * handlers that react to LOADING and FAILED. A failed request can be resent through runAfterAuth,
 * which sends an AuthAction to the auth repository. handleAuthResponse invokes the function
 * carried by an AutoSignInResponse unless that response needs manual login or contains an error.
 * onCleared cancels the repositories' CancelHandles before the base cleanup.
 */
package com.quavebex.dominos.ui.main.checkout

import android.content.Context
import androidx.lifecycle.Observer
import states.CancelHandle
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.BasketResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.InvoiceResponse
import com.quavebex.dominos.io.models.basket.UpSellCheckOutResponse
import com.quavebex.dominos.io.models.everyPay.EveryPayPayPalResponse
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.io.models.profile.ProfileAddCardResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailResponse
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.models.xmoney.XMoneyRequest
import com.quavebex.dominos.io.models.xmoney.XMoneyResponse
import com.quavebex.dominos.io.repositories.adyen.cards.AdyenCardsRepository
import com.quavebex.dominos.io.repositories.basket.AddBasketRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.CalculateBasketRequest
import com.quavebex.dominos.io.repositories.basket.SubmitBasketRequest
import com.quavebex.dominos.io.repositories.basket.UpdateBasketRequest
import com.quavebex.dominos.io.repositories.dsk.DskRepository
import com.quavebex.dominos.io.repositories.invoices.InvoicesRepository
import com.quavebex.dominos.io.repositories.invoices.LoadInvoicesRequest
import com.quavebex.dominos.io.repositories.jcc.JccRepository
import com.quavebex.dominos.io.repositories.libra.LibraRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.menu.LoadMenuRequest
import com.quavebex.dominos.io.repositories.menu.MenuRepository
import com.quavebex.dominos.io.repositories.mypos.MyPosRepository
import com.quavebex.dominos.io.repositories.profile.card.AddCardRequest
import com.quavebex.dominos.io.repositories.profile.card.CardRepository
import com.quavebex.dominos.io.repositories.profile.card.FetchAdyenCardsAction
import com.quavebex.dominos.io.repositories.profile.card.FetchEveryPayCardsAction
import com.quavebex.dominos.io.repositories.profile.card.LoadSavedCardsRequest
import com.quavebex.dominos.io.repositories.profile.consent.ConsentRepository
import com.quavebex.dominos.io.repositories.profile.consent.ConsentUpdateRequest
import com.quavebex.dominos.io.repositories.profile.coupon.CouponRepository
import com.quavebex.dominos.io.repositories.profile.coupon.LoadCouponsRequest
import com.quavebex.dominos.io.repositories.profile.detail.LoadProfileDetailRequest
import com.quavebex.dominos.io.repositories.profile.detail.ProfileDetailRepository
import com.quavebex.dominos.io.repositories.profile.detail.UpdateProfileDetailRequest
import com.quavebex.dominos.io.repositories.sbis.SbisRepository
import com.quavebex.dominos.io.repositories.tracker.TrackerRepository
import com.quavebex.dominos.io.repositories.xmoney.XMoneyOrderRequest
import com.quavebex.dominos.io.repositories.xmoney.XMoneyRepository
import com.quavebex.dominos.io.repositories.xmoney.XMoneyRequestBase
import com.quavebex.dominos.ui.base.BasePresenter
import utils.FeatureFlags
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

/**
 * Besides the constructor's context and repositories, the only fields are observers, so the
 * presenter keeps no copy of basket, menu, profile or payment data; every response is forwarded to
 * the view as it comes.
 */
class CheckoutPresenter(
    private val appContext: Context,
    private val basketRepository: BasketRepository,
    private val authRepository: AuthRepository,
    private val profileDetailRepository: ProfileDetailRepository,
    private val couponRepository: CouponRepository,
    private val adyenCardsRepository: AdyenCardsRepository,
    private val everyPayCardsRepository: CardRepository,
    private val sbisRepository: SbisRepository,
    private val invoicesRepository: InvoicesRepository,
    private val profileConsentRepository: ConsentRepository,
    private val libraRepository: LibraRepository,
    private val jccRepository: JccRepository,
    private val myPosRepository: MyPosRepository,
    private val dskRepository: DskRepository,
    private val xMoneyRepository: XMoneyRepository,
    private val menuRepository: MenuRepository,
    private val trackerRepository: TrackerRepository,
) : BasePresenter<CheckoutView>() {

    /**
     * Each observer is built once as a field and only forwards its value to a handler, so the
     * matching getter returns the same instance on every call.
     */
    private val autoSignInResult = Observer<AuthResponse> { handleAuthResponse(it) }
    /**
     * handleBasketResponse acts on CalculatedResponse and CreatedOrder and ignores every other
     * BasketResponse subtype.
     */
    private val basketResult = Observer<BasketResponse> { handleBasketResponse(it) }
    /**
     * Its handler acts on payment-method lists and card-add results, two different ProfileResponse
     * subtypes.
     */
    private val everyPayMethodsResult = Observer<ProfileResponse> { handleEveryPayMethodsResponse(it) }
    /**
     * Shares the ProfileResponse type with everyPayMethodsResult, but its handler only acts on
     * EveryPayPayPalResponse and ignores the rest.
     */
    private val payPalResult = Observer<ProfileResponse> { handlePayPalResponse(it) }
    /**
     * Its handler has no retry-after-auth step, only the network-error check and a message.
     */
    private val addCardState = Observer<RequestResult> { handleAddCardState(it) }
    private val upSellResult = Observer<BasketResponse> { handleUpSellResponse(it) }
    /**
     * One state observer covers add, update and calculate basket failures, which handleBasketState
     * tells apart by the type of requestResult.request.
     */
    private val basketState = Observer<RequestResult> { handleBasketState(it) }
    private val profileDetailResult = Observer<ProfileResponse> { handleProfileDetailResponse(it) }
    private val profileDetailState = Observer<RequestResult> { handleProfileDetailState(it) }
    private val couponResult = Observer<ProfileResponse> { handleCouponResponse(it) }
    private val couponState = Observer<RequestResult> { handleCouponState(it) }
    private val invoicesResult = Observer<InvoiceResponse> { handleInvoicesResponse(it) }
    private val invoicesState = Observer<RequestResult> { handleInvoicesState(it) }
    /**
     * Consent has a result observer but no state observer, so this presenter has no reaction to a
     * consent request's loading or failure.
     */
    private val consentResult = Observer<ConsentResponse> { handleConsentResponse(it) }
    private val menuResult = Observer<Menu> { handleMenuResponse(it) }
    private val menuState = Observer<RequestResult> { handleMenuState(it) }
    /**
     * Result and state for the xMoney order request sent by requestXMoney.
     */
    private val xMoneyResult = Observer<XMoneyResponse> { handleXMoneyResponse(it) }
    private val xMoneyState = Observer<RequestResult> { handleXMoneyState(it) }


    /**
     * LOADING calls onPrepare and then onUnauthorized. FAILED first resets the view with
     * onNavigateBack and onViewReady and then tries no resend after auth, unlike the basket
     * handler: only ErrorHandler.handleNetworkError gets a chance, and if it returns false an
     * XMoneyRequestBase failure shows a message. Every other status also ends in onNavigateBack
     * and onViewReady.
     */
    private fun handleXMoneyState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    val error = requestResult.error
                    // With a null error nothing is reported and the view is only reset. When
                    // handleNetworkError returns true, nothing more happens here, and its callback
                    // only shows progress.
                    if (error != null && !ErrorHandler.handleNetworkError(
                            error,
                            { retryXMoneyView(this) })
                    ) {
                        when (requestResult.request) {
                            is XMoneyRequestBase -> {
                                // If ErrorHandler.getErrorMessage gives null, the
                                // go_back_and_try_again string resource is shown instead; every
                                // failure branch below uses the same fallback.
                                val message =
                                    ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                        com.quavebex.dominos.R.string.go_back_and_try_again
                                    )

                                showError(message)
                            }

                            else -> {
                                // These two calls repeat the reset that already ran at the top of
                                // the FAILED branch.
                                onNavigateBack()
                                onViewReady()
                            }
                        }
                    }

                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * Passed as the network-error callback; it only shows progress on the given view and sends no
     * request again.
     */
    private fun retryXMoneyView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    private fun handleXMoneyResponse(result: XMoneyResponse) {
        // needsAutoLogin is checked before needsManualLogin, so a response with both flags set
        // returns here without calling releaseResources.
        if (result.needsAutoLogin) {
            return
        }

        if (result.needsManualLogin) {
            (mvpView as? CheckoutView)?.apply { releaseResources() }
            return
        }

        (mvpView as? CheckoutView)?.apply { showXMoney(result) }
    }

    /**
     * For an AutoSignInResponse, manual login releases the view's resources. Otherwise, unless the
     * response has an error, the function it carries is invoked; this is where the work handed to
     * runAfterAuth can run. Other AuthResponse subtypes are ignored.
     */
    private fun handleAuthResponse(response: AuthResponse) {
        when (response) {

            is AutoSignInResponse -> {
                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    // An error response returns before the call, so the deferred function is not
                    // run at all.
                    if (response.containsError) return
                    response.function.invoke()
                }
            }

            else -> {}
        }
    }

    /**
     * Each handled basket request type follows the same ladder. handleRetry gets a callback that
     * resends after auth. Only if it returns false does handleNetworkError get a progress
     * callback, and only if that also returns false is a message shown. For example, an
     * UpdateBasketRequest whose error both checks decline ends in showError. A SubmitBasketRequest
     * matches no branch and only gets the view reset.
     */
    private fun handleBasketState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    when (requestResult.request) {
                        is AddBasketRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { scheduleAddBasketRetry(requestResult) })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryBasketView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )

                                    showError(message)
                                }
                            }
                        }

                        is UpdateBasketRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { scheduleBasketUpdate(requestResult) })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryBasketOnErrorView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )

                                    showError(message)
                                } else {
                                    // Only this basket branch also calls showBasketError when
                                    // handleNetworkError has taken the error.
                                    showBasketError("")
                                }
                            }
                        }

                        is CalculateBasketRequest -> {
                            val error = requestResult.error
                            // A retryable calculate failure is resent after auth. Only the
                            // non-retryable path goes on to the network check and
                            // message.
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { runAfterAuth { basketRepository.execute(appContext, requestResult.request) } })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryBasketCalcView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )

                                    showError(message)
                                }
                            }
                        }

                        else -> {
                            onNavigateBack()
                            onViewReady()
                        }
                    }
                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * The resend is wrapped in runAfterAuth, so it runs only if handleAuthResponse later invokes
     * the function.
     */
    private fun scheduleAddBasketRetry(requestResult: RequestResult) {
        runAfterAuth { retryAddBasket(requestResult) }
    }

    private fun retryAddBasket(requestResult: RequestResult) {
        // The unchecked cast holds because this is reached only from the AddBasketRequest branch.
        // Only the basket is carried over, so the new request has isNavigating at its default,
        // false, whatever the failed one had.
        val request = requestResult.request as AddBasketRequest
        addBasket(request.basket)
    }

    private fun retryBasketView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * Same deferral as scheduleAddBasketRetry, for updates.
     */
    private fun scheduleBasketUpdate(requestResult: RequestResult) {
        runAfterAuth { updateBasketFromState(requestResult) }
    }

    private fun updateBasketFromState(requestResult: RequestResult) {
        // The cast holds because this is reached only from the UpdateBasketRequest branch, and a
        // new UpdateBasketRequest is built from its basket.
        val request = requestResult.request as UpdateBasketRequest
        updateBasket(request.basket)
    }

    /**
     * The progress-only callbacks for update and calculate failures are separate methods with the
     * same body.
     */
    private fun retryBasketOnErrorView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    private fun retryBasketCalcView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * For a CalculatedResponse, manual login is checked before auto login, the reverse of
     * handleXMoneyResponse, so with both flags set the view's resources are released. For a
     * CreatedOrder with an error, mustCall picks showMustCallError over showBasketError, and in
     * both cases nothing is shown when error or its visible text is null.
     */
    private fun handleBasketResponse(response: BasketResponse) {
        when (response) {
            is CalculatedResponse -> {
                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    if (response.needsAutoLogin) return

                    (mvpView as? CheckoutView)?.apply {
                        showCalculatedBasket(response)
                    }
                }
            }

            is CreatedOrder -> {
                // An error-free CreatedOrder is the only path to showOrderCreated.
                if (response.containsError) {
                    if (response.mustCall) {
                        response.error?.visible?.let {
                            (mvpView as? CheckoutView)?.apply {
                                showMustCallError(it)
                            }
                        }
                    } else {
                        response.error?.visible?.let {
                            (mvpView as? CheckoutView)?.apply {
                                showBasketError(it)
                            }
                        }
                    }
                } else {
                    (mvpView as? CheckoutView)?.apply {
                        showOrderCreated(response)
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Same retry, network and message ladder as the basket handler, with one request type; a
     * failure for any other request only gets the view reset.
     */
    private fun handleCouponState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    when (requestResult.request) {
                        is LoadCouponsRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { scheduleCouponLoad() })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryCouponView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )

                                    showError(message)
                                }
                            }
                        }

                        else -> {
                            onNavigateBack()
                            onViewReady()
                        }
                    }
                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * The retry sends a fresh LoadCouponsRequest through loadCoupons rather than resending the
     * failed object.
     */
    private fun scheduleCouponLoad() {
        runAfterAuth { loadCouponsOnRetry() }
    }

    private fun loadCouponsOnRetry() {
        loadCoupons()
    }

    private fun retryCouponView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * showCoupons receives no data from the response, and an error response shows nothing.
     */
    private fun handleCouponResponse(response: ProfileResponse) {
        when (response) {
            is ProfileCouponResponse -> {
                if (response.containsError) return
                (mvpView as? CheckoutView)?.apply { showCoupons() }
            }

            else -> {}
        }
    }

    /**
     * Like handleXMoneyState, this has no retry-after-auth step: only handleNetworkError and then
     * a message for AddCardRequest failures.
     */
    private fun handleAddCardState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    val error = requestResult.error
                    if (error != null && !ErrorHandler.handleNetworkError(
                            error,
                            { retryAddCardView(this) })
                    ) {
                        when (requestResult.request) {
                            is AddCardRequest -> {
                                val message =
                                    ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                        com.quavebex.dominos.R.string.go_back_and_try_again
                                    )

                                showError(message)
                            }

                            else -> {
                                onNavigateBack()
                                onViewReady()
                            }
                        }
                    }
                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * Progress-only callback for card-add network errors.
     */
    private fun retryAddCardView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * Both subtypes return silently on needsAutoLogin before needsManualLogin is looked at, so a
     * response with both flags set releases nothing. The when is a statement without an else, so
     * any other ProfileResponse subtype passes through with no effect.
     */
    private fun handleEveryPayMethodsResponse(response: ProfileResponse) {
        when (response) {
            is EveryPayPaymentMethodsResponse -> {
                if (response.needsAutoLogin) return
                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    (mvpView as? CheckoutView)?.apply { showPaymentMethods(response) }
                }
            }

            is ProfileAddCardResponse -> {
                if (response.needsAutoLogin) return

                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    (mvpView as? CheckoutView)?.apply { showAddCardSuccess() }
                }
            }
        }
    }

    /**
     * Same flag order as the EveryPay handler: auto login returns first, then manual login
     * releases, and otherwise the PayPal response goes to showPayPal.
     */
    private fun handlePayPalResponse(response: ProfileResponse) {
        when (response) {
            is EveryPayPayPalResponse -> {
                if (response.needsAutoLogin) return
                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    (mvpView as? CheckoutView)?.apply { showPayPal(response) }
                }
            }

            else -> {}
        }
    }

    /**
     * Same ladder as the coupon handler, keyed on LoadInvoicesRequest.
     */
    private fun handleInvoicesState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    when (requestResult.request) {
                        is LoadInvoicesRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { scheduleInvoicesLoad() })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryInvoicesView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )

                                    showError(message)
                                }
                            }
                        }

                        else -> {
                            onNavigateBack()
                            onViewReady()
                        }
                    }
                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * The retry builds a fresh LoadInvoicesRequest through loadInvoices after auth.
     */
    private fun scheduleInvoicesLoad() {
        runAfterAuth { loadInvoicesOnRetry() }
    }

    private fun loadInvoicesOnRetry() {
        loadInvoices()
    }

    private fun retryInvoicesView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * Manual login is checked first and releases resources, and auto login then returns quietly. A
     * null or empty list goes to showNoInvoices, for example an empty list. A list of two invoices
     * is passed whole to showInvoices.
     */
    private fun handleInvoicesResponse(response: InvoiceResponse) {
        if (response.needsManualLogin) {
            (mvpView as? CheckoutView)?.apply { releaseResources() }
        } else {
            if (response.needsAutoLogin) return

            val invoices = response.invoices
            if (!invoices.isNullOrEmpty()) {
                (mvpView as? CheckoutView)?.apply { showInvoices(invoices) }
            } else {
                (mvpView as? CheckoutView)?.apply { showNoInvoices() }
            }
        }
    }

    /**
     * Differs from the other state handlers: statuses other than LOADING and FAILED change
     * nothing, and a failure whose request is not a LoadMenuRequest only gets the reset at the top
     * of the branch.
     */
    private fun handleMenuState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    when (requestResult.request) {
                        is LoadMenuRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(
                                    error,
                                    { scheduleMenuLoad(requestResult) })
                            ) {
                                if (!ErrorHandler.handleNetworkError(
                                        error,
                                        { retryMenuView(this) })
                                ) {
                                    val message =
                                        ErrorHandler.getErrorMessage(error, appContext) ?: appContext.resources.getString(
                                            com.quavebex.dominos.R.string.go_back_and_try_again
                                        )
                                    showError(message)
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * The failed RequestResult is captured by the lambda, so the retry reuses its parameters after
     * auth.
     */
    private fun scheduleMenuLoad(requestResult: RequestResult) {
        runAfterAuth { requestMenuLoad(requestResult) }
    }

    private fun requestMenuLoad(requestResult: RequestResult) {
        // The cast holds because this is reached only from the LoadMenuRequest branch, and a new
        // request is built from the old storeId, deliveryMethod and time.
        val newRequest = (requestResult.request as LoadMenuRequest)
        loadMenu(newRequest.storeId, newRequest.deliveryMethod, newRequest.time)
    }

    private fun retryMenuView(mvpView: CheckoutView) {
        mvpView.showProgress()
    }

    /**
     * Only needsManualLogin is checked here; any other menu, whatever its auto-login flag, goes to
     * showMenu.
     */
    private fun handleMenuResponse(menu: Menu) {
        if (menu.needsManualLogin) {
            (mvpView as? CheckoutView)?.apply { releaseResources() }
        } else {
            (mvpView as? CheckoutView)?.apply { showMenu(menu) }
        }
    }

    /**
     * The consent is shown unless it has an error and hasOptions() returns false. For example, an
     * error with hasOptions() null is still shown, an error with false is not, and no error is
     * always shown.
     */
    private fun handleConsentResponse(response: ConsentResponse) {
        if (!response.containsError || response.hasOptions() != false) {
            (mvpView as? CheckoutView)?.apply { showConsent(response) }
        }
    }

    /**
     * Neither profile branch calls handleNetworkError directly. When handleRetry returns false,
     * unhandledMessage decides what is shown, and a null result shows nothing. The load retry
     * builds a fresh LoadProfileDetailRequest, while the update retry resends the failed request
     * object itself.
     */
    private fun handleProfileDetailState(requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                (mvpView as? CheckoutView)?.apply {
                    onPrepare()
                    onUnauthorized()
                }
            }

            RequestStatus.FAILED -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                    when (requestResult.request) {
                        is LoadProfileDetailRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(error, { runAfterAuth { loadProfileDetail() } }))
                                unhandledMessage(error, appContext)?.let { showError(it) }
                        }

                        is UpdateProfileDetailRequest -> {
                            val error = requestResult.error
                            if (error != null && !ErrorHandler.handleRetry(error, { runAfterAuth { profileDetailRepository.execute(appContext, requestResult.request) } }))
                                unhandledMessage(error, appContext)?.let { showError(it) }
                        }

                        else -> {
                            onNavigateBack()
                            onViewReady()
                        }
                    }
                }
            }

            else -> {
                (mvpView as? CheckoutView)?.apply {
                    onNavigateBack()
                    onViewReady()
                }
            }
        }
    }

    /**
     * Only an error-free ProfileDetailResponse reaches showProfileDetail, cast to ProfileDetail;
     * this call goes through mvpView directly rather than the CheckoutView cast used elsewhere. An
     * error-free update response only triggers showProfileUpdated.
     */
    private fun handleProfileDetailResponse(response: ProfileResponse) {
        when (response) {
            is ProfileDetailResponse -> {
                when {
                    !response.containsError -> mvpView?.showProfileDetail(response as ProfileDetail)
                }
            }

            is ProfileDetailUpdateResponse -> {
                if (response.containsError) return
                (mvpView as? CheckoutView)?.apply { showProfileUpdated() }
            }

            else -> {}
        }
    }

    /**
     * Manual login is checked before auto login, as in the calculated-basket branch.
     */
    private fun handleUpSellResponse(response: BasketResponse) {
        when (response) {
            is UpSellCheckOutResponse -> {
                if (response.needsManualLogin) {
                    (mvpView as? CheckoutView)?.apply { releaseResources() }
                } else {
                    if (response.needsAutoLogin) return
                    (mvpView as? CheckoutView)?.apply { showUpSell(response) }
                }
            }

            else -> {}
        }
    }

    /**
     * Each get...Request method returns its repository's state handle, whose cancel is what
     * onCleared invokes.
     */
    fun getProfileDetailRequest(): CancelHandle {
        return profileDetailRepository.state
    }

    fun getXMoneyRequest(): CancelHandle {
        return xMoneyRepository.state
    }

    fun getBasketRequest(): CancelHandle {
        return basketRepository.state
    }

    /**
     * Returns the same basketRepository.state as getBasketRequest.
     */
    fun getBasketCheckoutRequest(): CancelHandle {
        return basketRepository.state
    }

    fun getAuthRequest(): CancelHandle {
        return authRepository.state
    }

    fun getCouponRequest(): CancelHandle {
        return couponRepository.state
    }

    fun getEveryPayCardsRequest(): CancelHandle {
        return everyPayCardsRepository.state
    }

    fun getAddCardRequest(): CancelHandle {
        // Comes from the same repository as getEveryPayCardsRequest, which onCleared covers.
        return everyPayCardsRepository.state
    }

    fun getConsentRequest(): CancelHandle {
        return profileConsentRepository.state
    }

    fun getMenuRequest(): CancelHandle {
        return menuRepository.state
    }

    fun getInvoicesRequest(): CancelHandle {
        return invoicesRepository.state
    }

    /**
     * A failure of this request is handled by the UpdateProfileDetailRequest branch of
     * handleProfileDetailState.
     */
    fun updateProfileDetail(profileDetailUpdateRequest: ProfileDetailUpdateRequest) {
        profileDetailRepository.execute(appContext, UpdateProfileDetailRequest(profileDetailUpdateRequest))
    }

    /**
     * The order id is nested in an XMoneyRequest inside an XMoneyOrderRequest, and a failure of it
     * gets no retry after auth.
     */
    fun requestXMoney(orderId: String) {
        xMoneyRepository.execute(appContext, XMoneyOrderRequest(XMoneyRequest(orderId)))
    }

    /**
     * Also the target of the menu retry, which passes back the failed request's three values.
     */
    fun loadMenu(storeId: String, deliveryMethod: String, time: String) {
        menuRepository.execute(appContext, LoadMenuRequest(storeId, deliveryMethod, time))
    }

    /**
     * Sent to the same repository as loadSavedCards and loadPaymentMethods; its failures reach
     * handleAddCardState.
     */
    fun addEveryPayCard(addEveryPayCardRequest: AddEveryPayCardRequest) {
        everyPayCardsRepository.execute(appContext, AddCardRequest(addEveryPayCardRequest))
    }

    /**
     * Sends only the AuthAction holding the function; the function runs if handleAuthResponse
     * invokes it and is skipped on manual login or an error response.
     */
    fun runAfterAuth(function: () -> Unit) {
        authRepository.execute(appContext, AuthAction(function))
    }

    /**
     * isNavigating defaults to false, which is also what a retry from retryAddBasket sends.
     */
    fun addBasket(basket: Basket, isNavigating: Boolean = false) {
        basketRepository.execute(appContext, AddBasketRequest(basket, isNavigating = isNavigating))
    }

    /**
     * Each repository's handle is cancelled before super.onCleared(), so the base cleanup
     * runs last.
     */
    override fun onCleared() {
        getProfileDetailRequest().cancel.invoke()
        // getBasketCheckoutRequest and getBasketRequest return the same handle, so its cancel is
        // invoked twice in a row here.
        getBasketCheckoutRequest().cancel.invoke()
        getBasketRequest().cancel.invoke()
        getAuthRequest().cancel.invoke()
        getCouponRequest().cancel.invoke()
        getEveryPayCardsRequest().cancel.invoke()
        getXMoneyRequest().cancel.invoke()
        getInvoicesRequest().cancel.invoke()
        getConsentRequest().cancel.invoke()
        getMenuRequest().cancel.invoke()
        super.onCleared()
    }

    /**
     * A failed update goes through the UpdateBasketRequest branch of handleBasketState, which can
     * resend it after auth.
     */
    fun updateBasket(basket: Basket) {
        basketRepository.execute(appContext, UpdateBasketRequest(basket))
    }

    /**
     * A failed SubmitBasketRequest matches no branch in handleBasketState and only gets the view
     * reset.
     */
    fun submitBasket(basket: Basket) {
        basketRepository.execute(appContext, SubmitBasketRequest(basket))
    }

    /**
     * Also the target of the coupon retry after auth.
     */
    fun loadCoupons() {
        couponRepository.execute(appContext, LoadCouponsRequest())
    }

    /**
     * Uses everyPayCardsRepository, the same repository as card adding and payment-method
     * fetching.
     */
    fun loadSavedCards() {
        everyPayCardsRepository.execute(appContext, LoadSavedCardsRequest())
    }

    fun updateConsent(consent: String) {
        profileConsentRepository.execute(appContext, ConsentUpdateRequest(consent))
    }

    /**
     * The flag is read on every call, and both actions go to everyPayCardsRepository; only the
     * action type differs.
     */
    fun loadPaymentMethods() {
        when {
            FeatureFlags.isAdyenEnabled() -> everyPayCardsRepository.execute(appContext, FetchAdyenCardsAction())
            else -> everyPayCardsRepository.execute(appContext, FetchEveryPayCardsAction())
        }
    }

    /**
     * Also the target of the invoices retry after auth.
     */
    fun loadInvoices() {
        invoicesRepository.execute(appContext, LoadInvoicesRequest())
    }

    /**
     * Also the target of the profile-load retry after auth.
     */
    fun loadProfileDetail() {
        profileDetailRepository.execute(appContext, LoadProfileDetailRequest())
    }

    /**
     * The observer getters return the field instances, so each call yields the same object for a
     * given stream.
     */
    fun getAutoSignInResult(): Observer<AuthResponse> {
        return autoSignInResult
    }

    fun getBasketStateProperty(): Observer<RequestResult> {
        return basketState
    }

    fun getBasketResultProperty(): Observer<BasketResponse> {
        return basketResult
    }

    fun getProfileDetailStateProperty(): Observer<RequestResult> {
        return profileDetailState
    }

    fun getProfileDetailResultProperty(): Observer<ProfileResponse> {
        return profileDetailResult
    }

    fun getUpSellResultProperty(): Observer<BasketResponse> {
        return upSellResult
    }

    fun getXMoneyStateProperty(): Observer<RequestResult> {
        return xMoneyState
    }

    fun getXMoneyResultProperty(): Observer<XMoneyResponse> {
        return xMoneyResult
    }

    fun getEveryPayMethodsResultProperty(): Observer<ProfileResponse> {
        return everyPayMethodsResult
    }

    fun getPayPalResultProperty(): Observer<ProfileResponse> {
        return payPalResult
    }

    fun getInvoicesStateProperty(): Observer<RequestResult> {
        return invoicesState
    }

    fun getInvoicesResultProperty(): Observer<InvoiceResponse> {
        return invoicesResult
    }

    fun getMenuStateProperty(): Observer<RequestResult> {
        return menuState
    }

    fun getMenuResultProperty(): Observer<Menu> {
        return menuResult
    }

    fun getConsentResultProperty(): Observer<ConsentResponse> {
        return consentResult
    }

    fun getCouponStateProperty(): Observer<RequestResult> {
        return couponState
    }

    fun getCouponResultProperty(): Observer<ProfileResponse> {
        return couponResult
    }

    /**
     * Returns the state observer for card adding, whose handler has no retry-after-auth step.
     */
    fun getAddCardStateProperty(): Observer<RequestResult> {
        return addCardState
    }
}
