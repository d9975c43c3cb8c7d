/*
 * Registers the device for push through the API: fetch casts its argument to the push request
 * type, and registerDevice sends the wrapped request, awaits the reply and returns or throws it.
 */
package com.quavebex.dominos.io.repositories.push

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class PushRepository(apiRepository: ApiInterface) : CoroutineRepository() {

    private val api = apiRepository

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return registerDevice(context, args as PushRequest)
    }

    protected suspend fun registerDevice(context: Context, args: PushRequest): BaseResponse = coroutineScope {
        // As an expression this when must cover every PushRequest subtype, so a new subtype needs
        // its own branch here.
        when (args) {
            is RegisterDeviceAction -> {
                val response = api.registerDeviceAsync(args.request).await()
                if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
            }
        }
    }
}
