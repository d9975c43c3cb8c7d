/*
 * Wraps a coordinate pair in LocationRequest for reverse lookups and sends a free-text address in
 * GeocodeRequest. SitesResponse returns a return code, a description and the found sites, each of
 * them null when absent.
 */
package com.quavebex.dominos.io.models.huawei

import com.huawei.hms.site.api.model.Site

/** Bodies and reply of the Huawei Site REST calls (reverse geocoding and geocoding). */
class LocationDataRequest(val lat: Double, val lng: Double)

class LocationRequest(
    val location: LocationDataRequest,
    val language: String,
    val returnPoi: Boolean
)

class GeocodeRequest(
    val address: String,
    val language: String,
    val politicalView: String,
    val returnPoi: Boolean
)

class SitesResponse(
    val returnCode: String? = null,
    val returnDesc: String? = null,
    val sites: List<Site>? = null
)
