package com.quavebex.dominos.io.repositories.basket

import com.quavebex.dominos.io.models.basket.Basket

/**
 * Calculates the basket without storing the result in BasketController.
 */
open class CalculateBasketRequest(val basket: Basket) : BasketRequest()
