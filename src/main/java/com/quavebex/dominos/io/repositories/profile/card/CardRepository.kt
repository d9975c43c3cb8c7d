/*
 * Performs saved-card operations for the profile, choosing the API call from the CardRequest
 * subtype given to fetch. fetch casts the request and passes it to executeRequest, which awaits
 * the deferred response. The response is returned only when its flags are accepted; otherwise
 * executeRequest throws an IllegalArgumentException with the visible error text or "Unknown".
 * Several calls also take a string flag derived from FeatureFlags.
 */
package com.quavebex.dominos.io.repositories.profile.card

import android.content.Context
import utils.FeatureFlags
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class CardRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {
    override suspend fun fetch(context: Context, request: Any?): BaseResponse {
        // Anything other than a CardRequest fails here with a ClassCastException.
        request as CardRequest
        return executeRequest(context, request)
    }

    protected suspend fun executeRequest(context: Context, request: CardRequest): BaseResponse = coroutineScope {
        // Subclasses of the open DeleteCardRequest and AddCardRequest classes also match their
        // parent's branch.
        return@coroutineScope when (request) {
            is FetchEveryPayCardsAction ->
                apiRepository.getEveryPayPaymentMethodsAsync(if(FeatureFlags.isEnabled()) "false" else "0").await().let { response ->
                    when {
                        // Only this card call returns login-needed responses; every other branch
                        // below throws unless the response is successful.
                        response.needsManualLogin || response.needsAutoLogin || response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is DeleteCardRequest ->
                apiRepository.deleteProfilePayPaymentMethodAsync(request.cardToken).await().let { response ->
                    when {
                        // Deleting requires success, so a response that asks for login but is not
                        // successful throws like any other failure.
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is AddCardRequest ->
                apiRepository.addEveryPayPaymentMethodsAsync(if(FeatureFlags.isEnabled()) "false" else "0", request.everyPayCardRequest).await().let { response ->
                    when {
                        // The string sent with this call is "false" when FeatureFlags.isEnabled()
                        // returns true and "0" otherwise, the same rule the fetch and token calls
                        // use.
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is LoadSavedCardsRequest ->
                apiRepository.generateBraintreeTokenAsync(if(FeatureFlags.isEnabled()) "false" else "0").await().let { response ->
                    when {
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is FetchAdyenCardsAction ->
                apiRepository.getXECardsAsync(if(FeatureFlags.isEnabled()) "false" else "0").await().let { response ->
                    when {
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
            is DeleteXeCardRequest ->
                apiRepository.deleteXECardAsync(request.cardToken).await().let { response ->
                    when {
                        // This request takes the same payload type as DeleteCardRequest but goes
                        // to the XE delete call instead.
                        response.isSuccess -> response
                        else -> throw IllegalArgumentException(response.error?.visible ?: "Unknown")
                    }
                }
        }
    }
}
