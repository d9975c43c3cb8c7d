/*
 * Retrofit calls to Huawei Site Kit's REST geocoding service. Both post a request body and pass
 * the API key as the key query.
 */
package com.quavebex.dominos.io.network.huawei

import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.models.huawei.LocationRequest
import com.quavebex.dominos.io.models.huawei.SitesResponse
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** Huawei Site Kit's REST service: an address to places, and a point to the places there. */
interface HuaweiApiInterface {
    /**
     * encoded = true puts the key into the URL exactly as given, so the caller must pass it
     * already URL-encoded.
     */
    @POST("mapApi/v1/siteService/geocode")
    fun geocodeAsync(@Body request: GeocodeRequest, @Query(value = "key", encoded = true) apiKey: String): Deferred<SitesResponse>

    @POST("mapApi/v1/siteService/reverseGeocode")
    fun reverseGeocodeAsync(@Body request: LocationRequest, @Query(value = "key", encoded = true) apiKey: String): Deferred<SitesResponse>
}
