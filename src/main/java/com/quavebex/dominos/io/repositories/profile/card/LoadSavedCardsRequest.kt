package com.quavebex.dominos.io.repositories.profile.card

/**
 * Gets the client token the PayPal page starts with.
 */
open class LoadSavedCardsRequest : CardRequest()
