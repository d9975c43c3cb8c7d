/*
 * Fetches the remote configuration through the API interface and returns the response only when it
 * reports success. Any failure is thrown as an exception.
 */
package com.quavebex.dominos.io.repositories.config

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class ConfigRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // The cast throws when args is null or not a ConfigArgs, so no request is made in that
        // case.
        return executeArgs(context, args as ConfigArgs)
    }

    protected suspend fun executeArgs(context: Context, args: ConfigArgs): BaseResponse {
        return coroutineScope {
            // Only ConfigArgsImpl returns a value; any other ConfigArgs goes through the empty
            // else branch to the closing throw.
            when (args) {
                is ConfigArgsImpl -> {
                    // await suspends this coroutine until the call finishes.
                    val config = apiRepository.getConfigAsync().await()
                    return@coroutineScope if (config.isSuccess) {
                        config
                    } else {
                        // The message is error.visible, or "Unknown" when either the error or its
                        // text is null.
                        throw IllegalArgumentException(config.error?.visible ?: "Unknown")
                    }
                }
                else -> {
                }
            }

            // Assert.
            throw IllegalArgumentException("Illegal argument for ConfigArgs")
        }
    }
}
