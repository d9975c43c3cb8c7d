/*
 * Fetches the my-addresses list from the API inside a coroutine scope: fetch casts the untyped
 * args to MyAddressesArgs, and executeWithArgs makes the request and checks its result.
 */
package com.quavebex.dominos.io.repositories.addresses

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class MyAddressesRepository(
    private val apiRepository: ApiInterface
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // A non-null argument of any other type makes this cast throw ClassCastException.
        return executeWithArgs(context, args as MyAddressesArgs?)
    }

    protected suspend fun executeWithArgs(context: Context, args: MyAddressesArgs?): Any {
        return coroutineScope {
            // Null args fail before any request is made; otherwise their contents are not read.
            if (args == null) throw IllegalArgumentException("Illegal argument for MyAddressesArgs")
            else apiRepository.getMyAddressesAsync().await().let {
                // A needsManualLogin response is returned like a success; any other failure throws
                // with the visible error text, or "Unknown" when there is none.
                if (it.needsManualLogin || it.isSuccess) it
                else throw IllegalArgumentException(it.error?.visible ?: "Unknown")
            }
        }
    }
}
