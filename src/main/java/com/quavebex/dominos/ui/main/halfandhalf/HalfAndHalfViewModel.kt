/*
 * The view observes the repositories' result and status through the holder classes below and
 * attaches the three observers this presenter returns. Every calculation remembers its basket.
 * When an answer asks for automatic login, a sign-in is started whose action prices that basket
 * again. The action runs when the sign-in observer sees a successful AutoSignInResponse.
 */
package com.quavebex.dominos.ui.main.halfandhalf

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.BasketResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.basket.CalculateBasketRequest
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import messagebanner.SessionFlags
import requests.RequestResult

/**
 * Presenter of the half-and-half sheet: the server prices a basket holding only the pizza being
 * composed, and the price goes to the view.
 */
class HalfAndHalfViewModel(
    private val context: Context,
    private val basketRepo: BasketRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags,
) : BasePresenter<HalfAndHalfView>() {

    /** The calculation's response ([result]) and its request steps ([status]). */
    class CalculationStates(val result: LiveData<Nothing>, val status: LiveData<RequestResult>)

    /** The automatic sign-in a calculation may ask for. */
    class SignInState(val state: LiveData<Nothing>)

    /** Sent again after an automatic sign-in. */
    private var lastBasket: Basket? = null

    /**
     * Other responses on the shared basket stream are ignored.
     */
    private val calculated = Observer<BasketResponse> { response ->
        if (response !is CalculatedResponse) return@Observer
        when {
            // Automatic login is tested before manual login, so a response with both flags set
            // signs in and prices again rather than releasing the view.
            response.needsAutoLogin -> authRepo.execute(context, AuthAction { lastBasket?.let(::calculateBasket) })
            response.needsManualLogin -> mvpView?.releaseResources()
            else -> mvpView?.onPriceCalculated(response)
        }
    }

    /**
     * The loading, success and failure display is left to the shared showRequestStatus helper, and
     * it is skipped while no view is attached.
     */
    private val calculationStatus = Observer<RequestResult> { result ->
        mvpView?.let { showRequestStatus(it, result, context) }
    }

    /**
     * The stored action runs only for an AutoSignInResponse that needs no manual login and carries
     * no error.
     */
    private val signedIn = Observer<AuthResponse> { response ->
        if (response is AutoSignInResponse) {
            if (response.needsManualLogin) mvpView?.releaseResources()
            else if (!response.containsError) response.function.invoke()
        }
    }

    /**
     * Each call builds a new holder around the same repository LiveData.
     */
    fun getLiveData() = CalculationStates(basketRepo.state.result, basketRepo.state.status)

    fun signInState() = SignInState(authRepo.state.result)

    fun onCalculated() = calculated

    fun onCalculationStatus() = calculationStatus

    fun onSignedIn() = signedIn

    fun calculateBasket(basket: Basket) {
        // The basket is stored before sending, so a sign-in retry prices the latest basket rather
        // than an older one.
        lastBasket = basket
        basketRepo.execute(context, CalculateBasketRequest(basket))
    }

    override fun onCleared() {
        // The auth state is cancelled as well, since a calculation may have started a sign-in.
        basketRepo.state.cancel()
        authRepo.state.cancel()
        super.onCleared()
    }
}
