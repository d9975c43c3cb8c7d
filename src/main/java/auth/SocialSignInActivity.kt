/*
 * Answers the launching screen at once from SocialSignIn's current account and closes without
 * drawing anything.
 */
package auth

import android.app.Activity
import android.os.Bundle

/**
 * Stand-in for the outside service's sign-in screen, which AuthPresenter launches for a result: it
 * has nothing to show, so it answers at once with [SocialSignIn.answer] and closes.
 */
class SocialSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val answer = SocialSignIn.answer()
        // The result has to be set before finish so that it reaches the screen that launched this
        // one.
        setResult(answer.resultCode, answer.data)
        finish()
    }
}
