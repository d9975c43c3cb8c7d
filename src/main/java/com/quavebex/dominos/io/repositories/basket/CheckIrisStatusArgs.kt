/*
 * Wraps an IrisRequest so BasketRepository can query its transaction status.
 */
package com.quavebex.dominos.io.repositories.basket

import com.quavebex.dominos.io.models.everyPay.IrisRequest

open class CheckIrisStatusArgs(val irisRequest: IrisRequest) :
    BasketRequest()
