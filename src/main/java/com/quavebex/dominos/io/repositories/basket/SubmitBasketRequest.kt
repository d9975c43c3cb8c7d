/*
 * Wraps a basket that BasketRepository sends to the upsell checkout call.
 */
package com.quavebex.dominos.io.repositories.basket

import com.quavebex.dominos.io.models.basket.Basket

open class SubmitBasketRequest(val basket: Basket) : BasketRequest()
