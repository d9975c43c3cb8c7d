/*
 * Describes a saved payment card and the profile reply that lists the cards; every field is
 * optional, so a missing key stays null.
 */
package com.quavebex.dominos.io.models.creditCard

import com.quavebex.dominos.io.models.profile.ProfileResponse

/** A saved card as the cards screen lists it; `paymentType` names the gateway that holds it. */
class CreditCard(
    val type: String? = null,
    val token: String? = null,
    val lastDigit: String? = null,
    val expirationMonth: String? = null,
    val expirationYear: String? = null,
    val paymentType: String? = null,
    val name: String? = null,
    val cardTypeCode: String? = null,
    val icon: String? = null,
    val isSelected: Boolean? = null,
    val isPreSelected: Boolean? = null
)

/**
 * Extends ProfileResponse, so it carries that reply's common fields as well as the card list.
 */
class XECardsResponse : ProfileResponse() {
    val xeCards: List<CreditCard>? = null
}
