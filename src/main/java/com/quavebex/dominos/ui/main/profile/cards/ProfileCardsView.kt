/*
 * Callbacks the view model calls on its view; every one except onXeCards has an empty default, so
 * implementers override only what they use.
 */
package com.quavebex.dominos.ui.main.profile.cards

import com.quavebex.dominos.io.models.creditCard.XECardsResponse
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.ui.base.MvpView

interface ProfileCardsView :
    MvpView {

    fun onEveryPayCards(everyPayPaymentMethodsResponse: EveryPayPaymentMethodsResponse) {}

    fun onXeCards(xeCardsResponse: XECardsResponse)

    fun onCardAdded() {}

    fun onCardDeleted() {}

    fun onError(error: String) {}
}
