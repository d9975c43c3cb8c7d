/*
 * Gives Koin a PushSource whose only implementation rejects every request by throwing
 * IllegalArgumentException from fetch, whatever the argument.
 */
package com.quavebex.dominos.io.repositories.push

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository

/** The push-service calls, as Koin hands them out. */
interface PushSource

/** No push-service call is made yet (PushRepository registers the device): every request is rejected. */
class PushSourceImpl(apiRepository: ApiInterface) : CoroutineRepository(), PushSource {

    /**
     * Context and args, null included, are never read.
     */
    override suspend fun fetch(context: Context, args: Any?): Any? {
        throw IllegalArgumentException("Illegal argument for PushRequest")
    }
}
