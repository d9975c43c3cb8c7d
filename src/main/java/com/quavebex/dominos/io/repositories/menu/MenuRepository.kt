/*
 * Loads a store's menu for a delivery method and time, and caches a successful one in MenuStore.
 * fetch rejects any argument that is not a LoadMenuRequest. executeArgs awaits the call, returns
 * login-needed answers as they are and throws on any other failure.
 */
package com.quavebex.dominos.io.repositories.menu

import android.content.Context
import cart.MenuStore
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class MenuRepository(
    private val apiRepository: ApiInterface,
    private val menuStore: MenuStore
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as? LoadMenuRequest
            ?: throw IllegalArgumentException("Illegal argument for LoadMenuRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: LoadMenuRequest): Menu = coroutineScope {
        val menu = apiRepository.getMenuAsync(args.storeId, args.deliveryMethod, args.time).await()
        when {
            menu.needsManualLogin || menu.needsAutoLogin -> menu
            // Only a success replaces MenuStore.menu; a login-needed answer leaves the earlier
            // menu in place.
            menu.isSuccess -> menu.also { menuStore.menu = it }
            else -> throw IllegalArgumentException(menu.error?.visible ?: "Unknown")
        }
    }
}
