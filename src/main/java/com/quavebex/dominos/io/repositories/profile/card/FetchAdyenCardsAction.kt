package com.quavebex.dominos.io.repositories.profile.card

/**
 * Loads the cards saved with XE.
 */
open class FetchAdyenCardsAction : CardRequest()
