/*
 * Checks basket rules against the small menu from testMenu. It covers how added products merge
 * into lines, how a server calculation is copied onto the basket's lines, deals and extra items,
 * and which coupon message is shown.
 */
package com.quavebex.dominos.io.models.basket

import android.app.Application
import com.google.gson.Gson
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.ProductTopping
import com.quavebex.dominos.io.models.menu.findProduct
import com.quavebex.dominos.io.models.menu.testMenu
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.profile.containsErrorOrWarning
import com.quavebex.dominos.io.models.profile.errorOrWarning
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasketRulesTest {
    private val menu = testMenu()
    private val product = menu.findProduct("margherita")!!
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun addingTheSameLineRaisesItsQuantityAndOtherToppingsMakeANewLine() {
        val basket = Basket()
        basket.addProduct(context, BasketProduct(product))
        basket.addProduct(context, BasketProduct(product))
        // The first two adds are the same line and merge into quantity 2. This one differs by its
        // ham topping, so it starts a new line with quantity 1.
        basket.addProduct(context, BasketProduct(product, listOf(ProductTopping("ham", "1"))))

        assertEquals(listOf("2", "1"), basket.basketProducts!!.map { it!!.quantity })
    }

    @Test
    fun aCalculationGivesEachLineAndDealThePriceOfItsIdsAndTheServersExtraItems() {
        // BasketProduct(product) takes the margherita's default spec s-m, which is how the line
        // pairs with the s-m entry of the calculation. The deal pairs with the entry whose ids are
        // deal.
        val basket = Basket(basketProducts = mutableListOf(BasketProduct(product)), combos = mutableListOf(ComboObject().apply { comboId = "deal" }))
        val response = Gson().fromJson(
            """{"calculatedBasketProducts":[{"ids":["deal"],"currentPrice":"20.00"},{"ids":["s-m"],"currentPrice":"7.00","oldPrice":"8.00"}],
               "dependentItems":[{"id":"bag","productName":"Bag"}]}""",
            CalculatedResponse::class.java
        )

        basket.updateTransientInfo(menu, response)

        val line = basket.basketProducts!![0]!!
        // The s-m entry has an oldPrice of 8.00 above its currentPrice of 7.00, and the line is
        // expected to show it. The name comes from the menu product.
        assertEquals(listOf("Margherita", "7.00", true), listOf(line.productName, line.newPrice, line.showOldPrice))
        assertEquals("20.00", basket.combos!![0]!!.price)
        assertEquals("Bag", basket.dependentItems!![0]!!.productName)
    }

    @Test
    fun aCouponShowsItsErrorBeforeItsWarning() {
        assertEquals("expired", Coupon(couponError = "expired", couponWarning = "min order").errorOrWarning)
        // An empty error counts as absent, so the warning is chosen.
        assertEquals("min order", Coupon(couponError = "", couponWarning = "min order").errorOrWarning)
        assertTrue(Coupon(couponWarning = "min order").containsErrorOrWarning)
        assertFalse(Coupon(code = "PIZZA").containsErrorOrWarning)
    }
}
