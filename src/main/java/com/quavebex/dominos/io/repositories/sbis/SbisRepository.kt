/*
 * Passes fetch calls with an SbisRequest argument to fetchSbis on the coroutine repository base,
 * and the exception thrown there propagates to the caller of fetch.
 */
package com.quavebex.dominos.io.repositories.sbis

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope
import kotlin.NoWhenBranchMatchedException

class SbisRepository(apiRepository: ApiInterface) : CoroutineRepository() {

    private val api = apiRepository

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // The nullable cast lets a null argument through; only a non-null value of another type
        // fails here.
        return fetchSbis(context, args as SbisRequest?)
    }

    // No request type is handled here, so every call ends without a matching branch.
    protected suspend fun fetchSbis(context: Context, args: SbisRequest?): Any? = coroutineScope {
        when (args) {
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
