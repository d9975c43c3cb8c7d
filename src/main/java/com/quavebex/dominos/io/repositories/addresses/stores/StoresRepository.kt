/*
 * Picks one of three store endpoints by the runtime type of the StoresArgs given, awaits the reply
 * inside a coroutine scope and returns it only when it succeeded, otherwise throws.
 */
package com.quavebex.dominos.io.repositories.addresses.stores

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class StoresRepository(
    private val apiRepository: ApiInterface
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeWithArgs(context, args as StoresArgs?)
    }

    protected suspend fun executeWithArgs(context: Context, args: StoresArgs?): Any {
        return coroutineScope {
            // StoresListArgs and StoresMessagesArgs forward their query, while StoreMessagesArgs
            // sends no parameters.
            when(args){
                is StoresListArgs -> apiRepository.getStoresAsync(args.query).await()
                is StoreMessagesArgs -> apiRepository.getStoreMessagesAsync().await()
                is StoresMessagesArgs -> apiRepository.getStoresMessagesAsync(args.query).await()
                // Null args end in NoWhenBranchMatchedException, while failed replies below end in
                // IllegalArgumentException.
                null -> throw NoWhenBranchMatchedException()
            }.let {
                // Unlike MyAddressesRepository, a needsManualLogin reply is not passed through, so
                // any unsuccessful reply throws with its visible error or "Unknown".
                if(it.isSuccess) it
                else throw IllegalArgumentException(it.error?.visible ?: "Unknown")
            }
        }
    }
}
