/*
 * Fetches order-tracking data through the API: fetch casts its argument to TrackerRequest, and
 * fetchTracker picks the endpoint by request subtype, awaits it and either returns the response or
 * throws IllegalArgumentException with the error's visible text.
 */
package com.quavebex.dominos.io.repositories.tracker

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class TrackerRepository(apiRepository: ApiInterface) : CoroutineRepository() {

    private val api = apiRepository

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return fetchTracker(context, args as TrackerRequest)
    }

    protected suspend fun fetchTracker(context: Context, args: TrackerRequest): BaseResponse = coroutineScope {
        when (args) {
            is OrderStatusRequest -> {
                val response = api.getOrderStatusAsync().await()
                // Unlike the active-orders branch, a noOrder response is also returned here, so
                // having no current order is not treated as a failure.
                if (response.needsManualLogin || response.needsAutoLogin || response.noOrder || response.isSuccess) response else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
            }
            is ActiveOrdersRequest -> {
                val response = api.getActiveOrdersAsync().await()
                if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
            }
        }
    }
}
