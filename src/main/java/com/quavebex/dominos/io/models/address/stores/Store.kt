/*
 * A store with its position, its time slots and an attention message; it is Serializable for
 * Bundles. Distance and slots can be set on the device after loading.
 */
package com.quavebex.dominos.io.models.address.stores

import com.huawei.hms.maps.model.LatLng
import java.io.Serializable

/**
 * Equality covers every field, including distance and slots, so a copy with a different distance
 * set is a different value.
 */
data class Store(
    val id: String? = null,
    val storeName: String? = null,
    var fullAddress: String? = null,
    /** Kilometres from the user, set on the device. */
    var distance: Float? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    var storesTimes: List<StoreTime?>? = null,
    val attentionMessage: String? = null
) : Serializable {

    /**
     * Builds a LatLng from its arguments only; the store's own latitude and longitude are not
     * read.
     */
    fun getLatLnn(lat: Double, lng: Double): LatLng = LatLng(lat, lng)
}

/** An order time slot of a store; `time` is "NOW" for the immediate slot, else its label. */
class StoreTime(
    val id: String? = null,
    val time: String? = null
) : Serializable
