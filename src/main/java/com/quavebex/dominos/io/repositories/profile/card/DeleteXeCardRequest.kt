/*
 * Same payload type as DeleteCardRequest, but CardRepository routes it to deleteXECardAsync.
 */
package com.quavebex.dominos.io.repositories.profile.card

import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest

open class DeleteXeCardRequest(val cardToken: DeleteEveryPayCardRequest) : CardRequest()
