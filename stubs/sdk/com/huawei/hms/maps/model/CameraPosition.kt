// Stand-in for Huawei Map Kit's CameraPosition (the SDK is not served).
package com.huawei.hms.maps.model

/**
 * Lacks tilt and bearing.
 */
class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)
