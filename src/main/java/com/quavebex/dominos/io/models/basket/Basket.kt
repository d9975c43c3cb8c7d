/*
 * The basket model and two helpers. addProduct merges a new line into a matching existing one.
 * updateTransientInfo fills display fields and prices after a server calculation, matching lines
 * by their ids.
 */
package com.quavebex.dominos.io.models.basket

import android.content.Context
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.findCombo

/** The basket as sent to be calculated and ordered. */
class Basket(
    var basketId: String? = null,
    var basketProducts: MutableList<BasketProduct?>? = mutableListOf(),
    var combos: MutableList<ComboObject?>? = mutableListOf(),
    var dependentItems: MutableList<DependentProduct?>? = null,
    // The checkout choices sent with the order
    var coupons: MutableList<String?>? = null,
    var paymentMethod: String? = null,
    var tip: String? = null,
    var donation: String? = null,
    var invoiceId: String? = null,
    var cardToken: String? = null,
) {
    /** A copy with its own lists, so lines can be changed without touching this basket. */
    fun copyBasket(): Basket = Basket(
        basketId, basketProducts?.toMutableList(), combos?.toMutableList(), dependentItems?.toMutableList(),
        coupons?.toMutableList(), paymentMethod, tip, donation, invoiceId, cardToken
    )
}

/** Adds the line, or raises the quantity of the same line (same specs, toppings and comments). */
fun Basket.addProduct(context: Context, product: BasketProduct) {
    // A missing list is first created and stored on the basket.
    val lines = basketProducts ?: mutableListOf<BasketProduct?>().also { basketProducts = it }
    // Lines match when their ids, toppings and comments are all equal by ==; quantity and price
    // play no part.
    val same = lines.firstOrNull {
        it != null && it.ids == product.ids && it.toppings == product.toppings && it.comments == product.comments
    }
    if (same == null) {
        lines.add(product)
    } else {
        // Quantities are strings, and an absent or unparseable one counts as 1, so "2" plus null
        // gives "3".
        same.quantity = ((same.quantity?.toIntOrNull() ?: 1) + (product.quantity?.toIntOrNull() ?: 1)).toString()
    }
}

/**
 * After a calculation: the display fields of each line and combo from the menu, their prices from
 * the calculated lines with the same ids, and the items the server adds to the basket.
 */
fun Basket.updateTransientInfo(menu: Menu, response: CalculatedResponse) {
    // A working copy: each calculated line is removed once used, so two basket lines with the same
    // ids take two successive prices instead of the same one.
    val prices = response.calculatedBasketProducts.orEmpty().toMutableList()
    fun priceOf(ids: List<String?>?) = prices.firstOrNull { it?.ids == ids }?.also { prices.remove(it) }
    basketProducts?.filterNotNull()?.forEach { line ->
        line.fill(menu)
        priceOf(line.ids)?.let { price ->
            line.newPrice = price.currentPrice
            line.oldPrice = price.oldPrice
            // The old price is shown only when it differs from the current one.
            line.showOldPrice = price.oldPrice != null && price.oldPrice != price.currentPrice
        }
    }
    combos?.filterNotNull()?.forEach { combo ->
        combo.combo = menu.findCombo(combo.comboId)
        combo.basketProducts?.forEach { it?.fill(menu) }
        // A combo is priced by the calculated line whose ids are just its comboId.
        priceOf(listOf(combo.comboId))?.let { price ->
            combo.price = price.currentPrice
            combo.oldPrice = price.oldPrice
            combo.showOldPrice = price.oldPrice != null && price.oldPrice != price.currentPrice
        }
    }
    // Replaced by the server's list, and null when the answer has none.
    dependentItems = response.dependentItems?.toMutableList()
}
