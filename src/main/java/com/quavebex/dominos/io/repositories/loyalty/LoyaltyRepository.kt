/*
 * Fetches the loyalty pages for one page key. fetch accepts only a LoyaltyPageRequest, and any
 * other args, null included, throw IllegalArgumentException. The answer is returned when it
 * succeeds or asks for a login; any other failure throws with its visible error, or "Unknown" when
 * there is none.
 */
package com.quavebex.dominos.io.repositories.loyalty

import android.content.Context
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class LoyaltyRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as? LoyaltyPageRequest
            ?: throw IllegalArgumentException("Illegal argument for LoyaltyPageRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: LoyaltyPageRequest): PagesResponse = coroutineScope {
        val response = apiRepository.getLoyaltyPagesAsync(args.page).await()
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }
}
