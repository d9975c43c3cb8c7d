/*
 * Models the order history reply and the reorder call. HistoryResponse turns its orders into list
 * rows grouped by day. ReorderRequest asks to repeat an order for a store, address and order type.
 * ReorderResponse returns the rebuilt basket and travels between screens as JSON through
 * JsonParcelable.
 */
package com.quavebex.dominos.io.models.history

import android.content.Context
import android.text.format.DateFormat
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.basket.Basket
import com.quavebex.dominos.io.models.menu.JsonParcelable
import com.quavebex.dominos.io.models.menu.jsonCreator
import java.util.Date

/** The answers of the history calls. */
open class HistoryBaseResponse : BaseResponse()

class HistoryResponse : HistoryBaseResponse() {
    val orderHistories: List<HistoryOrder>? = null

    /** The rows of the history list: each order date (as text) followed by that day's orders. */
    fun getOrdersHistory(context: Context): MutableList<Any?> {
        // Uses the device's date format, which has no time part, so orders placed on the same day
        // share one key.
        val format = DateFormat.getDateFormat(context)
        val rows = mutableListOf<Any?>()
        // groupBy keeps keys in first-seen order, so days follow the order of their first order.
        // Example: orders o1 on day A, o2 on day B and o3 on day A give rows [A, o1, o3, B, o2].
        orderHistories.orEmpty().groupBy { order -> order.date?.let { format.format(Date(it)) } }
            .forEach { (day, orders) ->
                day?.let { rows.add(it) }
                rows.addAll(orders)
            }
        return rows
    }
}

class HistoryOrder(
    val id: Int? = null,
    /** Epoch milliseconds. */
    val date: Long? = null,
    val total: String? = null,
    val description: String? = null,
    val storeName: String? = null,
)

class ReorderRequest(
    val storeId: String? = null,
    val addressId: String? = null,
    val orderId: String? = null,
    val orderType: String? = null,
)

/** A past order made again: the basket it gives for the store chosen. */
class ReorderResponse(val basket: Basket? = null) : HistoryBaseResponse(), JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<ReorderResponse>()
    }
}
