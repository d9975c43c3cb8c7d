package com.quavebex.dominos.io.repositories.main

/** The order times of store [storeId]; with [addressId], for delivery to that address. */
class StoreTimeRequest(val storeId: String, val addressId: String? = null)
