/*
 * Repository typed for AdyenPaymentArgs: executeWithArgs throws IllegalArgumentException inside
 * coroutineScope, and the exception propagates to the caller of fetch.
 */
package com.quavebex.dominos.io.repositories.adyen.payment

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class AdyenPaymentRepository(
    private val apiRepository: ApiInterface
) : CoroutineRepository() {

    // The arguments are never forwarded, so every request is rejected.
    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeWithArgs(context, null)
    }

    protected suspend fun executeWithArgs(context: Context, args: AdyenPaymentArgs?): Any {
        return coroutineScope {
            // The throw does not depend on args, so it also happens for a non-null value passed
            // straight to executeWithArgs.
            throw IllegalArgumentException("Illegal argument for AdyenCancelRepo")
        }
    }
}
