/*
 * An argument class with no fields, so every instance makes the same request.
 */
package com.quavebex.dominos.io.repositories.adyen.cards

class AdyenCardsArgs
