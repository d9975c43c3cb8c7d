/*
 * Adyen payment source: an empty interface used for injection, and a repository whose fetch
 * rejects every request.
 */
package com.quavebex.dominos.io.repositories.adyen.payment

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository

/** The Adyen payment calls, as Koin hands them out. */
interface AdyenPaymentSource

/** No Adyen payment call is made yet: every request is rejected. */
class AdyenPaymentSourceImpl(apiRepository: ApiInterface) : CoroutineRepository(), AdyenPaymentSource {

    /**
     * Throws for any args, null included, before any network call is made.
     */
    override suspend fun fetch(context: Context, args: Any?): Any? {
        throw IllegalArgumentException("Illegal argument for AdyenPaymentArgs")
    }
}
