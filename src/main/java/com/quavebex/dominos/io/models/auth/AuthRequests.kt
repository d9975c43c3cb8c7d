/*
 * Request bodies of the account endpoints: password reset, e-mail verification and the sign-up
 * form.
 */
package com.quavebex.dominos.io.models.auth

import java.io.Serializable

class ForgotPasswordRequest(val email: String? = null)

/** The token of an e-mail verification link (the part after "/verify/"). */
class ValidateAuthRequest(val token: String)

/** Filled in across the sign-up steps and handed to the verification sheet in a Bundle. */
class SignUpRequest : Serializable {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var password: String? = null
    var contactPhone: String? = null
    var countryCode: String? = null
    /**
     * Keyed by Consent.checkbox; the map starts empty rather than null.
     */
    var gdpr: HashMap<String?, Boolean> = HashMap()
}
