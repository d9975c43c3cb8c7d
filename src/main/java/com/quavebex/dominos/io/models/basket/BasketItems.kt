/*
 * Items around the basket: deals with their chosen products and quantity, plus the items the
 * server adds or offers. The @Transient fields of ComboObject are not written with the basket's
 * JSON, so a restored deal has no combo or price until updateTransientInfo fills them again.
 */
package com.quavebex.dominos.io.models.basket

import android.content.Context
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.Menu

/** A deal in the basket: the product chosen in each of its steps. */
class ComboObject() {
    var comboId: String? = null
    var basketProducts: List<BasketProduct?>? = null
    /**
     * Held as a string and starts at "1".
     */
    var quantity: String? = "1"

    @Transient var combo: Combo? = null
    @Transient var price: String? = null
    @Transient var oldPrice: String? = null
    @Transient var showOldPrice: Boolean? = null

    /**
     * Takes its id and current price from the menu deal.
     */
    constructor(combo: Combo, basketProducts: List<BasketProduct?>?) : this() {
        this.combo = combo
        comboId = combo.id
        this.basketProducts = basketProducts
        price = combo.price
    }

    /** One line per product: its name and its topping changes. */
    fun extraInformation(context: Context, menu: Menu): String? =
        basketProducts?.filterNotNull()?.joinToString("\n") { product ->
            listOfNotNull(product.productName, product.extraInformation(context, menu).ifEmpty { null }).joinToString(": ")
        }

    /**
     * An absent or unparseable quantity counts as 1.
     */
    private fun count(): Int = quantity?.toIntOrNull() ?: 1

    fun add() {
        quantity = (count() + 1).toString()
    }

    /** False when only one is left: the deal is then removed instead. */
    fun remove(): Boolean {
        // Example: "3" becomes "2" and the call returns true; "1" stays "1" and the call returns
        // false.
        if (count() <= 1) return false
        quantity = (count() - 1).toString()
        return true
    }
}

/** An item the server adds for the basket's content (a bag, a gift of an offer…). */
data class DependentProduct(
    val id: String? = null,
    val productName: String? = null,
    val offerDescription: String? = null,
    val textColor: String? = null,
    val oldPrice: String? = null,
    val price: String? = null,
    var quantity: Int? = null,
    val remQuantityFunc: Boolean? = null,
    val remRemoveFunc: Boolean? = null,
    val bag: Boolean? = null,
)

/** An extra the server offers with the basket. */
data class ExtraProduct(
    val id: String? = null,
    val productName: String? = null,
    val offerDescription: String? = null,
    val oldPrice: String? = null,
    val price: String? = null,
    val remQuantityFunc: Boolean? = null,
    val bag: Boolean? = null,
)

/**
 * Two overloads, so either item type can be passed under the same name.
 */
fun getOfferDescription(item: DependentProduct): String? = item.offerDescription

fun getOfferDescription(item: ExtraProduct): String? = item.offerDescription
