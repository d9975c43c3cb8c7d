/*
 * Models a menu product and the value types it relies on. A Product's specs carry its prices, each
 * spec pointing at a size-pan combination through pansizeId. productToppings is the allotment that
 * price and topping-change calculations compare against. Product crosses screens as JSON through
 * JsonParcelable, and being a data class, copy() builds edited variants.
 */
package com.quavebex.dominos.io.models.menu

import android.content.Context

data class Product(
    var id: String? = null,
    var name: String? = null,
    var description: String? = null,
    var imageUrl: String? = null,
    var sorting: Int? = null,
    var specs: MutableList<Spec?>? = null,
    var selectedSpec: Spec? = null,
    /** The toppings the product comes with (its allotment). */
    var productToppings: List<ProductTopping?>? = null,
    var customizable: Boolean? = null,
    var hasInfo: Boolean = false,
    var showMaterials: Boolean = false,
    var isAvailable: Boolean? = null,
    /** Can be one half of a half-and-half pizza. */
    var isHalf: Boolean? = null,
    var tag: ProductTag? = null,
    var preSelected: Boolean = false,
    var selected: Boolean = false,
    var maxToppings: Int? = null,
    /** The "build your own pizza" product, shown on its own card. */
    var myPizza: Boolean? = null,
) : JsonParcelable {

    /**
     * A null flag counts as false, both here and in isMyPizza.
     */
    fun isCustomizable(): Boolean = customizable == true

    fun isMyPizza(): Boolean = myPizza == true

    /**
     * True only when count goes past maxToppings; with a limit of 5, count 5 gives false and 6
     * gives true. With no limit set, the result is always false.
     */
    fun getHasReachedMax(count: Int): Boolean = maxToppings?.let { count > it } ?: false

    /** Size and pan of the chosen spec, else the description. */
    fun descriptionInfo(context: Context, menu: Menu): String? =
        (selectedSpec ?: findDefaultSpec(this))?.let { describeSpec(it, menu) } ?: description

    /** The edited product: its toppings become the selected and extra ones. */
    fun copy(selectedToppings: List<Topping?>, extraToppings: List<Topping?>): Product =
        copy(productToppings = (selectedToppings + extraToppings).filterNotNull()
            .map { ProductTopping(it.id, it.quantityString) })

    companion object {
        @JvmField
        val CREATOR = jsonCreator<Product>()
    }
}

data class ProductTag(
    val isNewProduct: Boolean? = null,
    val isVegetarian: Boolean? = null,
    val isSpicy: Boolean? = null,
    val isFasting: Boolean? = null,
)

/** One priced variant of a product; pan-size products have one spec per combination. */
data class Spec(
    val id: String? = null,
    val pansizeId: String? = null,
    /** Price of one extra topping unit on this spec. */
    val toppingPrice: String? = null,
    val price: String? = null,
    val isDefault: Boolean? = null,
)

/**
 * quantity is text that callers read through amount(), so a null or non-numeric quantity counts as
 * 0.
 */
data class ProductTopping(val id: String? = null, val quantity: String? = null)

/** A pan in one size: it stands for the combination with the same pansizeId. */
data class Pan(
    val panName: String? = null,
    val panDescription: String? = null,
    val imageUrl: String? = null,
    val pansizeId: String? = null,
) {
    /** Whether the shown product can be made with it; set by findAvailablePans. */
    var isAvailable: Boolean = true
}

/** One size × pan combination; pan is the pan's identity across sizes. */
data class Combined(
    val pansizeId: String? = null,
    val size: String? = null,
    val pan: String? = null,
)

/**
 * isAvailable is declared in the body, so equals, hashCode and copy() ignore it; findSizes sets it
 * on fresh copies.
 */
data class Size(
    /** The key: "Medium", "Large", "Jumbo", "Brooklyn"… */
    val size: String? = null,
    val sizeName: String? = null,
    val imageUrl: String? = null,
) {
    /** Whether the shown product has this size; set by findSizes. */
    var isAvailable: Boolean? = null
}
