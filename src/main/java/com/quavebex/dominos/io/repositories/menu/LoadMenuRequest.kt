package com.quavebex.dominos.io.repositories.menu

/** The menu of store [storeId] for the delivery method and the order time chosen. */
class LoadMenuRequest(val storeId: String, val deliveryMethod: String, val time: String)
