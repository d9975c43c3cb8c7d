/*
 * Tracker models: the current order with its items, plus helpers that read the order-method and
 * status strings.
 */
package com.quavebex.dominos.io.models.tracker

import com.quavebex.dominos.io.models._base.BaseResponse

/** The customer's current order as the tracker shows it; orderStatus "NOORDER" when there is none. */
class Order : BaseResponse() {
    val orderStatus: String? = null
    val items: List<Item>? = null
    val title: String? = null
    val total: String? = null
    val store: String? = null
    val paymentMethod: String? = null
    val address: String? = null
    val description: String? = null
    /** "DELIVERY" or "CARRYOUT". */
    val orderMethod: String? = null
    val orderMethodTitle: String? = null
    val deliveryTime: String? = null
    val deliveryTimeRemaining: String? = null

    /**
     * The comparison is exact, so "delivery" in lower case counts as neither delivery nor
     * takeaway.
     */
    fun isDelivery(): Boolean = orderMethod == "DELIVERY"

    fun isTakeaway(): Boolean = orderMethod == "CARRYOUT"

    /**
     * Null, empty and "NOORDER" all mean no order; any other status counts as active.
     */
    fun hasActiveOrder(): Boolean = !orderStatus.isNullOrEmpty() && orderStatus != "NOORDER"
}

class Item(
    val name: String? = null,
    val description: String? = null,
    val quantity: String? = null,
    val price: String? = null,
)
