package com.quavebex.dominos.io.models.countryCode

/** A phone country: upper-case name, dialling code, ISO alpha-2 country and its flag emoji. */
class CountryCode(
    val name: String? = null,
    val code: String? = null,
    val country: String? = null,
    val emoji: String? = null
)
