/*
 * Builds the small menu that other tests share through testMenu and checks menu rules on it. The
 * rules covered are the price of a spec with chosen toppings, default and available specs, pans
 * and sizes, half-and-half lines, and topping filters. The menu has one pizza category with two
 * half-capable pizzas, a bread, and three toppings, one of them priced 0.
 */
package com.quavebex.dominos.io.models.menu

import org.junit.Assert.assertEquals
import org.junit.Test

/** A small menu: classic crust in medium and large, thin crust in large only, a jumbo size nobody makes. */
fun testMenu(): Menu {
    // The margherita holds one cheese of its own. It charges extra toppings at its spec's
    // toppingPrice, 1.00 on medium and 1.50 on large.
    val margherita = Product(
        id = "margherita", name = "Margherita",
        specs = mutableListOf(
            Spec("s-m", "m-c", toppingPrice = "1.00", price = "8.00", isDefault = true),
            Spec("s-l", "l-c", toppingPrice = "1.50", price = "10.50"),
        ),
        productToppings = listOf(ProductTopping("cheese", "1")),
        isHalf = true,
    )
    val pepperoni = Product(id = "pepperoni", name = "Pepperoni", isHalf = true,
        specs = mutableListOf(Spec("p-m", "m-c", price = "9.00"), Spec("p-l", "l-c", price = "12.00")))
    // Not marked isHalf, and the half-and-half test expects it to be left out.
    val bread = Product(id = "bread", name = "Garlic bread", specs = mutableListOf(Spec("b", price = "3.00")))
    return Menu(
        menuCategories = listOf(
            MenuCategory(
                id = "pizza", name = "Pizza", products = listOf(margherita, pepperoni, bread), type = "pizza",
                toppings = listOf(
                    Topping("cheese", name = "Cheese", defaultPrice = "1.5"),
                    Topping("ham", name = "Ham", defaultPrice = "1.5"),
                    Topping("oregano", name = "Oregano", defaultPrice = "0"),
                ),
            )
        ),
        pansizes = PanSizes(
            sizes = listOf(Size("Medium", "Medium"), Size("Large", "Large"), Size("Jumbo", "Jumbo")),
            pans = listOf(Pan("Classic", pansizeId = "m-c"), Pan("Classic", pansizeId = "l-c"), Pan("Thin", pansizeId = "l-t"), Pan("Classic", pansizeId = "j-c")),
            combined = listOf(Combined("m-c", "Medium", "classic"), Combined("l-c", "Large", "classic"), Combined("l-t", "Large", "thin"), Combined("j-c", "Jumbo", "classic")),
        ),
    )
}

class MenuRulesTest {
    private val menu = testMenu()
    private val product = menu.findProduct("margherita")!!

    @Test
    fun selectedPriceChargesToppingsBeyondTheProductsOwnAtTheSpecsToppingPrice() {
        val large = BasketProduct(product, product.specs!![1], product.productToppings, menu)
        fun price(vararg toppings: ProductTopping) = calculateSelectedPrice(product, large, toppings.toList(), menu, false)

        // With only its own cheese, the large spec costs its plain price of 10.50. The next case
        // adds (3 − 1) × 1.50 for cheese and 1 × 1.50 for ham, reaching 15.00.
        assertEquals(10.5, price(ProductTopping("cheese", "1")), 0.001)
        // own cheese: every unit above the allotment; ham: every unit; oregano is free
        assertEquals(15.0, price(ProductTopping("cheese", "3"), ProductTopping("ham", "1"), ProductTopping("oregano", "2")), 0.001)
        // two cheeses allotted: only the third is charged
        val doubleCheese = product.copy(productToppings = listOf(ProductTopping("cheese", "2")))
        // 10.50 plus one charged cheese at 1.50 gives 12.00.
        assertEquals(12.0, calculateSelectedPrice(doubleCheese, large, listOf(ProductTopping("cheese", "3")), menu, false), 0.001)
    }

    @Test
    fun defaultsAndAvailabilityFollowTheProductsSpecs() {
        assertEquals("s-m", findDefaultSpec(product)?.id)
        assertEquals("s-x", findDefaultSpec(Product(specs = mutableListOf(Spec("s-x"), Spec("s-y"))))?.id)
        assertEquals("m-c", product.specs!![0]!!.findDefaultPan(menu)?.pansizeId)

        // Jumbo is unavailable because no margherita spec uses the j-c pan size.
        assertEquals(listOf(true, true, false), product.findSizes(menu)!!.map { it!!.isAvailable })
        // Thin is listed for large but unavailable, as no margherita spec uses l-t.
        val largePans = Size("Large").findAvailablePans(menu, product)!!
        assertEquals(listOf("Classic" to true, "Thin" to false), largePans.map { it!!.panName to it.isAvailable })
        // Matched by pan size id: l-c belongs to the large spec.
        assertEquals("s-l", product.findSelectedSpec(Combined("l-c"))?.id)
    }

    @Test
    fun aHalfAndHalfLineTakesEachHalfsSpecInTheChosenPanSize() {
        val halves = menu.findHalfAndHalfProducts()
        assertEquals(listOf("margherita", "pepperoni"), halves.map { it.id })

        // Given the margherita's large spec, each half takes its own spec in that pan size, so
        // pepperoni contributes p-l.
        val line = BasketProduct(halves[0], halves[1], product.specs!![1], menu)
        assertEquals(listOf("s-l", "p-l"), line.ids)
        assertEquals("Margherita / Pepperoni", line.productName)
    }

    @Test
    fun filterGroupAddsOneOptionPerToppingOfTheCategorysProductsOnce() {
        // Called twice to show that options are not added again. Cheese is the only topping any
        // product of the category carries.
        menu.filterGroup("Toppings")
        menu.filterGroup("Toppings")

        assertEquals(listOf("Cheese"), menu.menuCategories!![0]!!.filters!!.map { it!!.name })
    }
}
