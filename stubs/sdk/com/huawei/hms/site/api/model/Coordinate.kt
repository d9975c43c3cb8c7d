// Stand-in for Huawei Site Kit's Coordinate (the SDK is not served).
package com.huawei.hms.site.api.model

class Coordinate(var lat: Double = 0.0, var lng: Double = 0.0)
