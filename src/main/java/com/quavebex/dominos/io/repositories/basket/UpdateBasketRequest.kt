package com.quavebex.dominos.io.repositories.basket

import com.quavebex.dominos.io.models.basket.Basket

/**
 * Places the order for the basket (plain checkout).
 */
open class UpdateBasketRequest(val basket: Basket) : BasketRequest()
