/*
 * Models for menu toppings: a single topping, the known topping kinds with the labels used when
 * the menu gives no group name, and a topping group with the quantity choices it offers.
 * ToppingType.findGroupType links a raw type string to one of the kinds.
 */
package com.quavebex.dominos.io.models.menu

import androidx.annotation.StringRes
import com.quavebex.dominos.R

/**
 * A topping as the menu sends it. quantityString holds the chosen amount as text, starts at "0.0",
 * and is the only field that can change.
 */
data class Topping(
    val id: String? = null,
    var quantityString: String = "0.0",
    val name: String? = null,
    val sorting: Int? = null,
    val type: String? = null,
    /** Price of one unit; "0" means the topping is never charged. */
    val defaultPrice: String? = null,
)

/** Topping kinds by their type code, with the label shown when the menu names no group. */
enum class ToppingType(val code: String, @StringRes val label: Int) {
    SAUCE("sauce", R.string.topping_type_sauce),
    CHEESE("cheese", R.string.topping_type_cheese),
    MEAT("meat", R.string.topping_type_meat),
    VEGETABLES("vegetables", R.string.topping_type_vegetables);

    companion object {
        /**
         * Codes are matched ignoring case, so "Meat" gives MEAT, while a null or unknown type
         * gives null.
         */
        fun findGroupType(type: String?): ToppingType? = entries.firstOrNull { it.code.equals(type, ignoreCase = true) }
    }
}

/** A group of toppings of one type, with the quantities a topping of it may take. */
data class ToppingsGroup(
    val type: String? = null,
    val name: String? = null,
    val quantities: List<GroupQuantity?>? = null,
)

data class GroupQuantity(val title: String? = null, val quantity: String? = null)
