/*
 * Wraps one payment type code from the server, with checks against the known codes and a selection
 * flag the UI can observe.
 */
package com.quavebex.dominos.io.models.basket

import androidx.lifecycle.MutableLiveData

/** A way to pay the order, by its type code. */
class PaymentMethod(val type: String? = null) {
    /**
     * Marked transient, so JSON serialization for the network skips it; every method starts
     * unselected.
     */
    @Transient val isSelected = MutableLiveData(false)

    /**
     * Comparisons are exact and case-sensitive, so a null or unknown type matches none of these
     * checks.
     */
    val isXMoney: Boolean get() = type == XMONEY

    fun isCash(): Boolean = type == CASH

    fun isPos(): Boolean = type == POS

    fun isPayPal(): Boolean = type == PAYPAL

    fun isIris(): Boolean = type == IRIS

    fun isEveryPay(): Boolean = type == EVERYPAY

    companion object {
        const val CASH = "CASH"
        const val POS = "POS"
        const val PAYPAL = "PAYPAL"
        const val IRIS = "IRIS"
        const val EVERYPAY = "EVERYPAY"
        const val XMONEY = "XMONEY"
    }
}
