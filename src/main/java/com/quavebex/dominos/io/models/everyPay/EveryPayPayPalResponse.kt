/*
 * Holds the reply with the PayPal start token and the request that asks for the status of an
 * order's IRIS payment.
 */
package com.quavebex.dominos.io.models.everyPay

import com.quavebex.dominos.io.models.profile.ProfileResponse

/** The client token the PayPal page starts with. */
class EveryPayPayPalResponse : ProfileResponse() {
    val token: String? = null
}

/** Asks the status of the IRIS payment of an order. */
class IrisRequest(val orderId: String? = null)
