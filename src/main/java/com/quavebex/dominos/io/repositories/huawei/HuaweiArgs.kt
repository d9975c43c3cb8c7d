package com.quavebex.dominos.io.repositories.huawei

import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.models.huawei.LocationRequest

/** The Site Kit calls; [apiKey] is the URL-encoded AGConnect key. */
sealed class HuaweiArgs

/** The places an address text names. */
class GeocodeArgs(val request: GeocodeRequest, val apiKey: String) : HuaweiArgs()

/** The places at a point. */
class ReverseGeocodeArgs(val request: LocationRequest, val apiKey: String) : HuaweiArgs()
