/*
 * Plugs into CoroutineRepository with a fetch that always throws IllegalArgumentException; the
 * ApiInterface passed in is not stored.
 */
package com.quavebex.dominos.io.repositories.web

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository

/** No request goes through this repository yet: every one is rejected. */
class WebRepository(apiRepository: ApiInterface) : CoroutineRepository() {

    /**
     * Context and args are never read.
     */
    override suspend fun fetch(context: Context, args: Any?): Any? {
        throw IllegalArgumentException("Illegal argument for WebRepository")
    }
}
