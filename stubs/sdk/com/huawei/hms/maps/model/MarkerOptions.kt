// Stand-in for Huawei Map Kit's MarkerOptions and Marker (the SDK is not served).
package com.huawei.hms.maps.model

class MarkerOptions {
    var position: LatLng? = null
        private set
    private var icon: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { position = latLng }

    fun icon(descriptor: BitmapDescriptor?) = apply { icon = descriptor }
}

/**
 * Holds only its position, with no remove or setters.
 */
class Marker(val position: LatLng?)
