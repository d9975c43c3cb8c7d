/*
 * Wraps an EveryPay card payload so that CardRepository sends it to the add-card call.
 */
package com.quavebex.dominos.io.repositories.profile.card

import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest

open class AddCardRequest(everyPayCardRequestInfo: AddEveryPayCardRequest) : CardRequest() {
    val everyPayCardRequest: AddEveryPayCardRequest = everyPayCardRequestInfo
}
