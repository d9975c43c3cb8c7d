// Stand-in for the shop's server, used by tests and the start command: sign in and up, verification, password, consents.
package shopserver

import com.quavebex.dominos.io.models.auth.Consent
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.models.auth.SignUpRequest
import com.quavebex.dominos.io.models.auth.ValidateAuthRequest
import java.util.UUID

/** An e-mail the server sent: the tests and the start command read the links in it. */
class Mail(val to: String, val subject: String, val link: String)

/** The consents, each with the cases it is asked in. */
private val CONSENTS = listOf(
    listOf("sign-up", "checkout") to Consent("I accept the terms of use", required = true, error = "Accept the terms to go on", checkbox = "terms"),
    listOf("sign-up") to Consent("I have read the privacy notice", required = true, error = "Read the privacy notice to go on", checkbox = "privacy", isPrivacyMore = true),
    listOf("sign-up", "profile") to Consent("Send me offers by e-mail", checkbox = "newsletter"),
    // the loyalty screen acts on the isPrivacyMore consent: unticked it shows the enrol form, ticked the member's pages
    listOf("profile", "loyalty") to Consent("Collect points with every order", required = true, error = "Agree to collect points to join", checkbox = "loyalty", isPrivacyMore = true),
)

internal fun ShopServer.authRoutes() {
    post("api/auth/signin") { call ->
        val request = call.body(SignInRequest::class.java)
        val user = data.users.firstOrNull { it.email.equals(request.email, true) }
        when {
            // the automatic sign-in then asks for the manual one
            user == null || user.password != request.password -> fail("Wrong e-mail or password", "needsManualLogin" to true)
            !user.verified -> fail("Open the link we sent to ${user.email} first")
            else -> ok("token" to signIn(call, user))
        }
    }
    post("api/auth/signup") { call ->
        val request = call.body(SignUpRequest::class.java)
        val missing = CONSENTS.filter { (cases, consent) -> "sign-up" in cases && consent.required && request.gdpr[consent.checkbox] != true }.map { it.second }
        when {
            request.email.isNullOrBlank() || !request.email!!.contains("@") -> fail("Enter a valid e-mail")
            (request.password?.length ?: 0) < 8 -> fail("The password needs at least 8 characters")
            data.users.any { it.email.equals(request.email, true) } -> fail("An account with this e-mail exists")
            missing.isNotEmpty() -> fail(missing.first().error!!)
            else -> {
                val user = User(request.email!!, request.password!!).apply {
                    firstName = request.firstName; lastName = request.lastName; contactPhone = request.contactPhone
                    countryCode = request.countryCode ?: countryCode; gdpr.putAll(request.gdpr)
                }
                data.users += user
                sendVerification(user)
                ok()
            }
        }
    }
    post("api/auth/verification/resend") { call ->
        val user = data.users.firstOrNull { it.email.equals(call.body(SignUpRequest::class.java).email, true) }
        if (user == null || user.verified) fail("Nothing to verify for this e-mail") else ok().also { sendVerification(user) }
    }
    post("api/auth/verify") { call ->
        val email = data.verifications.remove(call.body(ValidateAuthRequest::class.java).token)
        val user = data.users.firstOrNull { it.email == email }
        if (user == null) ok("success" to false, "message" to "This link has expired")
        else {
            user.verified = true
            ok("success" to true, "message" to "Your e-mail is verified", "token" to signIn(call, user))
        }
    }
    post("api/auth/forgot-password") { call ->
        val user = data.users.firstOrNull { it.email.equals(call.body(ForgotPasswordRequest::class.java).email, true) }
        if (user == null) fail("No account uses this e-mail")
        else ok().also { data.mails += Mail(user.email, "Reset your password", "${url}reset/${UUID.randomUUID()}") }
    }
    // the options of a case (sign-up, profile, loyalty, checkout), ticked as the signed-in user answered
    post("api/profile/consents") { call ->
        val case = call.query["case"].orEmpty()
        val answers = call.user?.gdpr.orEmpty()
        ok("options" to CONSENTS.filter { case in it.first }.map { it.second.apply { ticked = answers[checkbox] == true } })
    }
}

private fun ShopServer.sendVerification(user: User) {
    val token = UUID.randomUUID().toString()
    data.verifications[token] = user.email
    data.mails += Mail(user.email, "Verify your e-mail", "${url}verify/$token")
}
