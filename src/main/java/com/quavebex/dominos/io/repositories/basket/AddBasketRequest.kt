/*
 * Carries a basket to calculate, plus flags that control whether the local basket state is
 * refreshed.
 */
package com.quavebex.dominos.io.repositories.basket

import com.quavebex.dominos.io.models.basket.Basket

open class AddBasketRequest(val basket: Basket, val updateBasket: Boolean = true,
                       val fromUpsell:Boolean= false, val isNavigating: Boolean = false) : BasketRequest()
