/*
 * Starts menu and basket requests through their repositories and turns each response into an event
 * on a ResultHandle or into a retry after automatic sign-in. The results reach the attached
 * MenuView through Observer fields that the view registers. A menu load sets a loading flag. That
 * flag holds actions queued by afterLoad until the load succeeds or fails. A response asking for
 * automatic sign-in starts an AuthAction carrying the call to repeat.
 */
package com.quavebex.dominos.ui.main.menu

import android.content.Context
import androidx.lifecycle.Observer
import cart.BasketController
import cart.MenuStore
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.repositories.basket.AddBasketRequest
import com.quavebex.dominos.io.repositories.basket.BasketRepository
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.menu.LoadMenuRequest
import com.quavebex.dominos.io.repositories.menu.MenuRepository
import com.quavebex.dominos.ui.base.BasePresenter
import com.quavebex.dominos.ui.main.auth.showRequestStatus
import requests.RequestResult
import requests.RequestStatus
import states.ResultHandle

/**
 * The menu screen's loads: the store's menu ([menuEvents], the menu the order is placed from),
 * the basket calculation ([basketEvents]), the automatic sign-in they may ask for ([accountEvents])
 * and the message of the chosen store ([storesEvents]).
 */
class MenuViewModel(
    private val context: Context,
    private val menuRepository: MenuRepository,
    private val basketRepository: BasketRepository,
    private val authRepository: AuthRepository,
    private val menuStore: MenuStore,
    private val basketController: BasketController
) : BasePresenter<MenuView>() {

    val menuEvents = ResultHandle<Menu>()
    val basketEvents = ResultHandle<CalculatedResponse>()
    val accountEvents = ResultHandle<AuthResponse>()
    val storesEvents = ResultHandle<String>()

    /**
     * True from load until finishLoad. It stays true across an auto-login retry, so queued actions
     * wait for the repeated load.
     */
    private var menuLoading = false
    /**
     * Actions queued by afterLoad while a load runs. They are run and emptied together in
     * finishLoad.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    /**
     * These observers are created once and handed out by the getters below, so the view registers
     * and removes the same instances. Menu results from this observer always arrive with
     * notifyBasket false.
     */
    private val menuLoaded = Observer<Menu> { mvpView?.onMenuLoaded(it, false) }
    private val menuFailed = Observer<String> { mvpView?.showError(it) }
    private val basketCalculated = Observer<CalculatedResponse> { mvpView?.onBasketCalculated(it) }
    private val basketFailed = Observer<String> { mvpView?.showError(it) }
    /**
     * Only an AutoSignInResponse matters here. A manual-login demand releases the view's
     * resources, and an error-free answer runs the function it carries.
     */
    private val signedIn = Observer<AuthResponse> { response ->
        if (response is AutoSignInResponse) {
            if (response.needsManualLogin) mvpView?.releaseResources()
            else if (!response.containsError) response.function.invoke()
        }
    }
    private val storeMessage = Observer<String> { mvpView?.showBannerMessage(it) }

    init {
        menuEvents.follow(menuRepository.state, ::onMenuResponse) { onStatus(it, menuEvents) }
        basketEvents.follow(basketRepository.state, ::onBasketResponse) { onStatus(it, basketEvents) }
        // Sign-in status changes are ignored; only AuthResponse data is posted on.
        accountEvents.follow(authRepository.state, { (it as? AuthResponse)?.let(accountEvents::postData) }) {}
    }

    fun menuObserver() = menuLoaded
    fun menuErrorObserver() = menuFailed
    fun basketObserver() = basketCalculated
    fun basketErrorObserver() = basketFailed
    fun signInObserver() = signedIn
    fun storeMessageObserver() = storeMessage

    /** The order the menu is rendered for: its delivery method. */
    fun getState(): Any? = menuStore.getOrderType()

    fun load(storeId: String?, basketId: String?, orderType: String) {
        menuLoading = true
        // A null store id is sent as an empty string, and with no selected time the menu is asked
        // for "NOW".
        menuRepository.execute(context, LoadMenuRequest(storeId.orEmpty(), orderType, menuStore.getSelectedTimeId() ?: "NOW"))
    }

    /** Runs [action] once the menu load under way ends, or at once when none is. */
    fun afterLoad(action: () -> Unit) {
        if (menuLoading) pendingActions.add(action) else action()
    }

    /** Calculates the basket and keeps the result with it; an empty basket has nothing to calculate. */
    fun calculateBasket(basketId: String?) {
        if (basketController.isEmpty()) return
        basketRepository.execute(context, AddBasketRequest(basketController.basket))
    }

    /** The message the chosen store shows (e.g. the time it opens), once the menu is loaded. */
    fun selectStore(storeId: String) {
        // Posts only when the current store is the one asked for and it has a message; otherwise
        // nothing is posted.
        menuStore.currentStore()?.takeIf { it.id == storeId }?.attentionMessage?.let { storesEvents.postData(it) }
    }

    override fun onCleared() {
        menuRepository.state.cancel()
        basketRepository.state.cancel()
        authRepository.state.cancel()
        super.onCleared()
    }

    private fun autoSignInThen(function: () -> Unit) {
        authRepository.execute(context, AuthAction(function))
    }

    private fun onMenuResponse(response: Any?) {
        if (response !is Menu) return
        // An auto-login answer is not posted. The menu is reloaded for the current store, basket
        // and order type after sign-in, and menuLoading stays true until that reload ends.
        if (response.needsAutoLogin) {
            autoSignInThen { load(menuStore.getStoreId(), basketController.basketId, menuStore.getOrderType()) }
            return
        }
        menuEvents.postData(response)
        finishLoad()
    }

    private fun onBasketResponse(response: Any?) {
        if (response !is CalculatedResponse) return
        when {
            // A basket answer asking for auto-login recalculates after sign-in. A manual-login
            // demand releases the view's resources instead of posting.
            response.needsAutoLogin -> autoSignInThen { calculateBasket(basketController.basketId) }
            response.needsManualLogin -> mvpView?.releaseResources()
            else -> basketEvents.postData(response)
        }
    }

    private fun finishLoad() {
        menuLoading = false
        // The queue is copied and cleared before it runs. An action that queues another or starts
        // a new load therefore does not alter the list being iterated.
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }
    }

    private fun onStatus(result: RequestResult, handle: ResultHandle<*>) {
        // A failed menu load also releases the queued actions. This happens before the view check,
        // so they run even with no view attached.
        if (handle === menuEvents && result.status == RequestStatus.FAILED) finishLoad()
        val view = mvpView ?: return
        // Other status handling is left to showRequestStatus, and any message it hands back is
        // posted as the handle's error.
        showRequestStatus(view, result, context) { handle.postError(it) }
    }
}
