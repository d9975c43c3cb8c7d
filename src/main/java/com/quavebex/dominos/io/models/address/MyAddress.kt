/*
 * A saved address, Serializable so that it can travel in a Bundle, and the answer that lists them;
 * both the list and its entries may be null.
 */
package com.quavebex.dominos.io.models.address

import com.quavebex.dominos.io.models._base.BaseResponse
import java.io.Serializable

/** A saved delivery address of the user and the store that serves it. */
class MyAddress(
    val id: String? = null,
    val storeId: String? = null,
    val fullAddressName: String? = null
) : Serializable

class MyAddressesResponse : BaseResponse() {
    val addresses: List<MyAddress?>? = null
}
