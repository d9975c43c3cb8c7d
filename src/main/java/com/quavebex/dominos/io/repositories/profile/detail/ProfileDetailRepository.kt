/*
 * Loads or updates the profile details through one entry point. executeRequest chooses the call by
 * request subtype, and load and refresh both use the same endpoint. It awaits the call and returns
 * the response on success or when a login is needed; otherwise it throws the server's visible
 * error, or "Unknown".
 */
package com.quavebex.dominos.io.repositories.profile.detail

import android.content.Context
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope
import user.UserController

class ProfileDetailRepository(
    private val apiRepository: ApiInterface,
    private val userController: UserController
) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        // A hard cast: a wrong type fails with ClassCastException and null with
        // NullPointerException, not with the IllegalArgumentException the other repositories
        // throw.
        return executeRequest(context, args as ProfileDetailRequest)
    }

    protected suspend fun executeRequest(context: Context, request: ProfileDetailRequest): ProfileResponse = coroutineScope {
        val response = when (request) {
            is LoadProfileDetailRequest, is RefreshProfileDetailRequest -> apiRepository.getProfileDetailAsync().await()
            is UpdateProfileDetailRequest -> apiRepository.updateProfileDetailAsync(request.request).await()
        }
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }
}
