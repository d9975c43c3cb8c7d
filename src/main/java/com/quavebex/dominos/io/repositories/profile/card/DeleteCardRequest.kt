/*
 * Carries the card token payload for CardRepository's profile payment-method delete call.
 */
package com.quavebex.dominos.io.repositories.profile.card

import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest

open class DeleteCardRequest(val cardToken: DeleteEveryPayCardRequest) : CardRequest()
