/*
 * Request and response bodies for listing, adding and deleting saved EveryPay cards; each response
 * extends ProfileResponse.
 */
package com.quavebex.dominos.io.models.profile

/** A card saved with EveryPay. */
class EveryPayCard(
    val type: String? = null,
    val token: String? = null,
    val lastDigit: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val name: String? = null,
    val cardTypeCode: String? = null,
    val icon: String? = null,
    var isSelected: Boolean? = null,
    var isPreSelected: Boolean? = null
)

/**
 * The saved cards; both the list and any of its entries may be null.
 */
class EveryPayPaymentMethodsResponse : ProfileResponse() {
    val cards: List<EveryPayCard?>? = null
}

/** Saves the card whose token the EveryPay page returned. */
class AddEveryPayCardRequest {
    var token: String? = null
}

/**
 * Picks the card by token and type; deleteXECardAsync sends this same body to delete XE cards.
 */
class DeleteEveryPayCardRequest(
    val token: String? = null,
    val type: String? = null
)

class ProfileAddCardResponse : ProfileResponse()

class ProfileDeleteCardResponse : ProfileResponse()
