/*
 * Loads banners through the API as a coroutine repository. fetch casts the untyped params to
 * BannersArgs, and fetchBanners either returns the successful response or throws with the server's
 * visible error text.
 */
package com.quavebex.dominos.io.repositories.banners

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class BannerRepository(
    private val apiRepository: ApiInterface,
) :
    CoroutineRepository() {

    override suspend fun fetch(context: Context, params: Any?): Any? {
        // A non-null params of any other type fails this cast with ClassCastException.
        return fetchBanners(context, params as BannersArgs?)
    }

    protected suspend fun fetchBanners(context: Context, args: BannersArgs?): BaseResponse {
        return coroutineScope {
            // A null args throws here, before any network call is made.
            args ?: throw IllegalArgumentException("Illegal argument for BannersArgs")
            val response = apiRepository.getBannersAsync().await()

            if (response.isSuccess) {
                response
            } else
                throw IllegalArgumentException(response.error?.visible ?: "Unknown")
        }
    }
}
