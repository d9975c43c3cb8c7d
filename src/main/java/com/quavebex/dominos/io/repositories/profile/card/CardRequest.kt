/*
 * Closed family of card operations that CardRepository matches by subtype.
 */
package com.quavebex.dominos.io.repositories.profile.card

sealed class CardRequest
