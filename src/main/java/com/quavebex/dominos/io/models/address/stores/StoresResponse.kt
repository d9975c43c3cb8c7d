/*
 * Answers of the store endpoints: one holds a list of stores, the other a store's opening state
 * and time slots. Both extend BaseStoresResponse, which adds nothing to BaseResponse.
 */
package com.quavebex.dominos.io.models.address.stores

import com.quavebex.dominos.io.models._base.BaseResponse

open class BaseStoresResponse : BaseResponse()

class StoresResponse : BaseStoresResponse() {
    val stores: List<Store?>? = null
}

/** Whether the store takes orders now and the time slots it offers. */
class StoresTimeResponse : BaseStoresResponse() {
    val isOpen: Boolean = false
    val storesTimes: List<StoreTime?>? = null
}
