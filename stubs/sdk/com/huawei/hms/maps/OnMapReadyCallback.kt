// Stand-in for Huawei Map Kit's OnMapReadyCallback (the SDK is not served).
package com.huawei.hms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap)
}
