/*
 * Runs profile address calls and store lookups, choosing the API call from the subtype of the
 * request passed to fetch. fetch casts the request and hands it to executeRequest, which awaits
 * one deferred API response and checks its flags. An accepted response goes back to the caller.
 * Any other response becomes an IllegalArgumentException carrying the server's visible error text,
 * or "Unknown" when there is none. Only a successful address-list response changes shared state,
 * by storing its addresses in the UserController.
 */
package com.quavebex.dominos.io.repositories.profile.address

import android.content.Context
import user.UserController
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class AddressRepository(private val apiRepository: ApiInterface,
                        private val userController: UserController
) : CoroutineRepository() {
    override suspend fun fetch(context: Context, request: Any?): BaseResponse {
        // A request that is not an AddressRequest fails here with a ClassCastException before any
        // network call is made.
        request as AddressRequest
        return executeRequest(context, request)
    }

    protected suspend fun executeRequest(context: Context, request: AddressRequest): BaseResponse  = coroutineScope {
        return@coroutineScope when (request) {
            is AddressesRequest ->
                apiRepository.getProfileAddressesAsync().await().let { response ->
                    when {
                        // The login check comes before the success check, so a response flagged
                        // for login is returned as-is and its addresses are never stored.
                        response.needsManualLogin || response.needsAutoLogin -> response
                        response.isSuccess -> {
                            userController.setAddresses(response.addresses)
                            response
                        }
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }

            is DeleteAddressRequest ->
                apiRepository.deleteProfileAddressesAsync(request.body).await().let { response ->
                    when {
                        // Delete and add accept only success, so a response that asks for login
                        // but is not also successful throws.
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }

            is AddAddressRequest ->
                apiRepository.addProfileAddressesAsync(request.body).await().let { response ->
                    when {
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }

            is UpdateAddressRequest ->
                apiRepository.updateProfileAddressesAsync(request.body).await().let { response ->
                    when {
                        response.needsManualLogin || response.needsAutoLogin || response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is StoresByCoordinatesRequest ->
                apiRepository.getStoresByCoordinatesAsync(request.body).await().let { response ->
                when {
                    // This call also lets a warning response through, so the caller must read
                    // showWarning itself.
                    response.needsManualLogin
                            || response.needsAutoLogin
                            || response.showWarning
                            || response.isSuccess -> response
                    else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                }
            }
        }
    }
}
