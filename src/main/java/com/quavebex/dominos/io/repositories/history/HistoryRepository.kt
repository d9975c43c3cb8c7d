/*
 * Loads the last orders or submits a reorder through the API interface, depending on the
 * HistoryArgs subtype. It returns the response only when it reports success.
 */
package com.quavebex.dominos.io.repositories.history

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class HistoryRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // The cast throws when args is null or not a HistoryArgs.
        return executeArgs(context, args as HistoryArgs)
    }

    protected suspend fun executeArgs(context: Context, args: HistoryArgs): BaseResponse {
        return coroutineScope {
            // Both branches give a BaseResponse, so one success check below serves last orders and
            // reorder alike. Any other subtype throws before a request is made.
            val historyResponse = when (args) {
                is LastOrdersArgs -> apiRepository.getLastOrders().await()
                is ReorderArgs -> apiRepository.reorder(args.request).await()
                else -> {
                    // Assert.
                    throw IllegalArgumentException("Illegal argument for HistoryArgs")
                }
            }

            return@coroutineScope if (historyResponse.isSuccess) {
                historyResponse
            } else {
                // The message is error.visible, or "Unknown" when either the error or its text is
                // null.
                throw IllegalArgumentException(historyResponse.error?.visible
                        ?: "Unknown")
            }
        }
    }
}
