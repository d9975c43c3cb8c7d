/*
 * Answers of the sign-in endpoints; two of them carry a follow-up lambda set by the caller.
 */
package com.quavebex.dominos.io.models.auth

import com.quavebex.dominos.io.models._base.BaseResponse

/** Base of the answers the auth repository posts. */
open class AuthResponse : BaseResponse()

/** Answer of an automatic sign-in; `function` is the caller's follow-up, handed over by the repository. */
class AutoSignInResponse : AuthResponse() {
    @Transient
    var function: () -> Unit = {}
}

/** Answer of an e-mail verification link; `validateFunction` is the caller's follow-up. */
class ValidateAuthResponse : AuthResponse() {
    val message: String? = null
    val success: Boolean = false

    @Transient
    var validateFunction: () -> Unit = {}
}
