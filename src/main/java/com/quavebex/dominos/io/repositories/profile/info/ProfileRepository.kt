/*
 * Loads profile pages through the API: fetch casts its argument to the request type, and
 * fetchPages awaits the call and decides whether the response is returned or thrown.
 */
package com.quavebex.dominos.io.repositories.profile.info

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class ProfileRepository(apiRepository: ApiInterface) : CoroutineRepository() {

    private val api = apiRepository

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return fetchPages(context, args as ProfileInfoResult)
    }

    protected suspend fun fetchPages(context: Context, args: ProfileInfoResult): BaseResponse = coroutineScope {
        when (args) {
            is ProfileInfoAction -> {
                val response = api.getPagesAsync().await()
                // Login-required responses pass through like successes; anything else throws with
                // the error's visible text, or "Unknown" if error is null.
                if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
            }
        }
    }
}
