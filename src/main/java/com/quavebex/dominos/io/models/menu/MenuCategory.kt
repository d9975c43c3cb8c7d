/*
 * Models one menu category with its products, allowed toppings and filters. filters is mutable, so
 * filterGroup can append topping options to it. The type checks ignore case and return false when
 * type is null.
 */
package com.quavebex.dominos.io.models.menu

/** One menu tab: its products, the toppings they may take and its filter options. */
class MenuCategory(
    val id: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val largeImageUrl: String? = null,
    val products: List<Product?>? = null,
    val toppings: List<Topping?>? = null,
    var filters: MutableList<FilterOption?>? = null,
    val hasMyPizza: Boolean? = null,
    /** "pizza", "vegan" or another kind. */
    val type: String? = null,
) {
    fun isVeganCategory(): Boolean = type.equals("vegan", ignoreCase = true)

    fun isPizzaCategory(): Boolean = type.equals("pizza", ignoreCase = true)
}
