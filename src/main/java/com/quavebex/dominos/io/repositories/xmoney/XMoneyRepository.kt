/*
 * Starts an XMoney order payment and returns the server's answer. fetch casts the argument to
 * XMoneyRequestBase, so any other type fails at the cast. executeRequest picks the call by subtype
 * and awaits it. It returns the response on success or when a login is needed; otherwise it throws
 * the server's visible error, or "Unknown".
 */
package com.quavebex.dominos.io.repositories.xmoney

import android.content.Context
import com.quavebex.dominos.io.models.xmoney.XMoneyResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class XMoneyRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeRequest(context, args as XMoneyRequestBase)
    }

    protected suspend fun executeRequest(context: Context, request: XMoneyRequestBase): XMoneyResponse = coroutineScope {
        val response = when (request) {
            is XMoneyOrderRequest -> apiRepository.xMoneyOrderAsync(request.request).await()
        }
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }
}
