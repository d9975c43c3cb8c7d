/*
 * Runs BasketRepository requests against a ShopServer opened for each test, through the run
 * helper. That helper returns a result with status and error and leaves the answer in
 * repository.response. The repository shares a BasketController, where a successful calculation is
 * kept, so tests read totals and coupons from it. Basket lines carry spec ids that the server's
 * menu is expected to know, except one it does not.
 */
package com.quavebex.dominos.io.repositories.basket

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import cart.BasketController
import cart.MenuStore
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.menu.BasketProduct
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import requests.RequestStatus
import shopserver.openShop
import shopserver.response
import shopserver.run
import shopserver.shopApi
import shopserver.signIn
import shopserver.silentEventLogger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketRepositoryTest {
    private val server = openShop()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val api = shopApi(server, context)
    private val basketController = BasketController(context, silentEventLogger())
    private val repository = BasketRepository(api, basketController, MenuStore())

    /**
     * Builds a one-line basket from a spec id and quantity only, leaving names and prices to the
     * server.
     */
    private fun basket(spec: String, quantity: String = "1", payment: String? = null) =
        Basket(basketProducts = mutableListOf(BasketProduct().apply { ids = listOf(spec); this.quantity = quantity }), paymentMethod = payment)

    @After
    fun stop() = server.stop()

    @Test
    fun aCalculationPricesTheBasketAndKeepsItWithItsCoupons() {
        // 2 × 14.00, 10% off, and one bag at 0.10
        val basket = basket("pepperoni-L-Classic", "2").apply { coupons = mutableListOf("WELCOME10") }
        assertEquals(RequestStatus.SUCCESS, repository.run(context, AddBasketRequest(basket)).status)
        // 2 × 14.00 = 28.00, less 10% is 25.20, and the 0.10 bag makes 25.30.
        assertEquals("25.30", basketController.calculatedResponse?.basketTotal)
        assertEquals(listOf("WELCOME10"), basketController.couponList()?.map { it?.code })
    }

    @Test
    fun aProductOffTheMenuFailsWithTheServersText() {
        val result = repository.run(context, CalculateBasketRequest(basket("calzone-1")))
        assertEquals(RequestStatus.FAILED, result.status)
        assertEquals("A product of your basket is no longer on the menu", result.error?.message)
    }

    @Test
    fun checkoutAsksForALoginThenCreatesTheOrder() {
        val basket = basket("margherita-M-Classic", payment = "CASH")
        assertEquals(RequestStatus.SUCCESS, repository.run(context, UpdateBasketRequest(basket)).status)
        // Before sign-in the request still succeeds, but the created order asks for a manual login
        // instead of carrying an order id.
        assertTrue((repository.response as CreatedOrder).needsManualLogin)

        server.signIn(api)
        // The store's carryout menu is loaded after signing in and before the order is sent again.
        runBlocking { api.getMenuAsync("st-1", "carryout", "NOW").await() }
        repository.run(context, UpdateBasketRequest(basket))
        // The returned id is the one the server recorded last for its first seeded user.
        assertEquals(server.data.users.first().orders.last().id.toString(), (repository.response as CreatedOrder).orderId)
    }

    @Test
    fun anOrderAboveTheLimitIsAnsweredWithMustCall() {
        server.signIn(api)
        runBlocking { api.getMenuAsync("st-1", "carryout", "NOW").await() }
        // Twelve of one product goes above the server's limit. This is answered as a success
        // carrying mustCall, not as a failure.
        assertEquals(RequestStatus.SUCCESS, repository.run(context, UpdateBasketRequest(basket("farmhouse-F-Classic", "12", "CASH"))).status)
        assertTrue((repository.response as CreatedOrder).mustCall)
    }
}
