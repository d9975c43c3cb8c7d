package com.quavebex.dominos.io.repositories.profile.consent

/** The consent options of [case] (sign-up, profile, loyalty or checkout) with the user's answers. */
class ConsentUpdateRequest(val case: String)
