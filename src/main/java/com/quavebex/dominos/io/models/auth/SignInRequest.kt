package com.quavebex.dominos.io.models.auth

/** The e-mail and password of a sign-in; kept after a successful one for the automatic sign-in. */
class SignInRequest(val email: String? = null, val password: String? = null)
