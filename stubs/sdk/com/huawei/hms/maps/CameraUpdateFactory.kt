// Stand-in for Huawei Map Kit's CameraUpdateFactory and CameraUpdate (the SDK is not served).
package com.huawei.hms.maps

import com.huawei.hms.maps.model.LatLng

class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
