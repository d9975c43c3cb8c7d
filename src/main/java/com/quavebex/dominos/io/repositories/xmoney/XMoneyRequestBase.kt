/*
 * A sealed request type; XMoneyRepository's when over it has one branch per case.
 */
package com.quavebex.dominos.io.repositories.xmoney

import com.quavebex.dominos.io.models.xmoney.XMoneyRequest

sealed class XMoneyRequestBase

/** Starts the XMoney payment of the order in [request]. */
class XMoneyOrderRequest(val request: XMoneyRequest) : XMoneyRequestBase()
