/*
 * Repository whose fetch always fails: executeArgs throws IllegalArgumentException for every
 * argument, including null.
 */
package com.quavebex.dominos.io.repositories.dsk

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class DskRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any {
        // The safe cast turns any non-DskArgs value into null instead of throwing, so every input
        // reaches the same throw.
        return executeArgs(context, args as? DskArgs)
    }

    protected suspend fun executeArgs(context: Context, args: DskArgs?): BaseResponse {
        return coroutineScope {
            throw IllegalArgumentException("Illegal argument for DskArgs")
        }
    }
}
