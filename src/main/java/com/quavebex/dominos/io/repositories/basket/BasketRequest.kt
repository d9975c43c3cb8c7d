/*
 * Sealed root of the request types that BasketRepository dispatches on.
 */
package com.quavebex.dominos.io.repositories.basket

sealed class BasketRequest
