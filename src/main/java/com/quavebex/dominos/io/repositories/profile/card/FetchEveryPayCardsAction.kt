package com.quavebex.dominos.io.repositories.profile.card

/**
 * Loads the cards saved with EveryPay.
 */
open class FetchEveryPayCardsAction : CardRequest()
