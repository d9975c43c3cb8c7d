/*
 * Loads a store's order times and makes that store the current one in MenuStore. fetch accepts
 * only a StoreTimeRequest and throws IllegalArgumentException for anything else. executeArgs
 * awaits the call and returns login-needed answers untouched. On success it also stores the times;
 * any other answer is thrown with the server's visible error, or "Unknown".
 */
package com.quavebex.dominos.io.repositories.main

import android.content.Context
import cart.MenuStore
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoresTimeResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class MainRepository(
    private val apiRepository: ApiInterface,
    private val menuStore: MenuStore
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as? StoreTimeRequest
            ?: throw IllegalArgumentException("Illegal argument for StoreTimeRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: StoreTimeRequest): StoresTimeResponse = coroutineScope {
        val response = apiRepository.getStoreTimesAsync(args.storeId, args.addressId).await()
        when {
            // Checked first, so a login-needed answer never changes MenuStore.
            response.needsManualLogin || response.needsAutoLogin -> response
            // The current store keeps its other fields only when its id equals args.storeId; e.g.
            // current store 12 with a request for 15 gives a new Store built from id 15.
            response.isSuccess -> {
                // The store that takes the order gets its times, so MenuStore can tell whether it
                // is open and the menu loads for it.
                val store = menuStore.currentStore()?.takeIf { it.id == args.storeId } ?: Store(id = args.storeId)
                store.storesTimes = response.storesTimes
                menuStore.setStore(store)
                response
            }
            else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
        }
    }
}
