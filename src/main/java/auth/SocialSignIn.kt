/*
 * Keeps one account in memory and turns it into the activity result that the sign-in screen
 * returns. signIn chooses the account and signOut drops it. answer reads the account on every
 * call, so the result always follows the latest of the two calls.
 */
package auth

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import com.quavebex.dominos.io.models.auth.SignInRequest

/**
 * Stand-in for the outside sign-in service, which is not rebuilt: it answers "not signed in" unless a
 * test's own call to [signIn] chose the account it hands over.
 */
object SocialSignIn {
    const val EXTRA_EMAIL = "social_email"
    const val EXTRA_PASSWORD = "social_password"

    private var account: SignInRequest? = null

    fun signIn(email: String, password: String) {
        account = SignInRequest(email, password)
    }

    fun signOut() {
        account = null
    }

    /** The answer the service's sign-in screen would give, as an activity result. */
    fun answer(): ActivityResult = account?.let {
        // The e-mail and password travel as extras under EXTRA_EMAIL and EXTRA_PASSWORD; a
        // cancelled answer carries no data Intent at all.
        ActivityResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_EMAIL, it.email).putExtra(EXTRA_PASSWORD, it.password))
    } ?: ActivityResult(Activity.RESULT_CANCELED, null)
}
