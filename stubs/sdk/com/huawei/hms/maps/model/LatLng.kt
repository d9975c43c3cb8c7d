// Stand-in for Huawei Map Kit's LatLng (the SDK is not served).
package com.huawei.hms.maps.model

class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)
