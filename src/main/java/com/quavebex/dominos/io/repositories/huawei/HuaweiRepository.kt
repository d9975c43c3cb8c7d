/*
 * Runs one Site Kit call for each HuaweiArgs and returns the sites found. If the return code is
 * not a success, it throws with the service's description, or "Unknown" when there is none.
 */
package com.quavebex.dominos.io.repositories.huawei

import android.content.Context
import com.quavebex.dominos.io.models.huawei.SitesResponse
import com.quavebex.dominos.io.network.huawei.HuaweiApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class HuaweiRepository(private val huaweiApi: HuaweiApiInterface) : CoroutineRepository() {

    /**
     * Args that are null or not a HuaweiArgs fail the cast and throw.
     */
    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as HuaweiArgs)
    }

    protected suspend fun executeArgs(context: Context, args: HuaweiArgs): SitesResponse = coroutineScope {
        // The when needs no else branch, because the sealed HuaweiArgs has only these two
        // subtypes.
        val response = when (args) {
            is GeocodeArgs -> huaweiApi.geocodeAsync(args.request, args.apiKey).await()
            is ReverseGeocodeArgs -> huaweiApi.reverseGeocodeAsync(args.request, args.apiKey).await()
        }
        // Site Kit answers "0" on success.
        if (response.returnCode == "0") response
        else throw IllegalArgumentException(response.returnDesc ?: "Unknown")
    }
}
