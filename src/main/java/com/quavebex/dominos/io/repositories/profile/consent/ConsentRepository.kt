/*
 * Sends a consent update for one case and returns the server's answer. fetch accepts only a
 * ConsentUpdateRequest and throws for anything else. executeArgs awaits the call and returns the
 * response when it succeeded or asks for a login; otherwise it throws the server's visible error,
 * or "Unknown".
 */
package com.quavebex.dominos.io.repositories.profile.consent

import android.content.Context
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class ConsentRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args as? ConsentUpdateRequest
            ?: throw IllegalArgumentException("Illegal argument for ConsentUpdateRequest"))
    }

    protected suspend fun executeArgs(context: Context, args: ConsentUpdateRequest): ConsentResponse = coroutineScope {
        val response = apiRepository.updateConsentAsync(args.case).await()
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }
}
