/*
 * Keeps the account handed over by the outside sign-in screen and turns the repository's sign-in
 * state into listener calls. subscribe must come before any sign-in for its outcome to arrive. It
 * registers two observers forever on the repository's LiveData, so unsubscribe must be called to
 * detach them. attach only swaps the listener and observes nothing. A successful result calls
 * onCompleted; a result carrying an error, or a failed request, calls onInfoReceived with a
 * message.
 */
package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.main.SignInAction
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

/**
 * Sign-in through an outside account: [launch] asks the outside service, [onActivityResult] takes its
 * answer and signs in to the shop with the account it handed over; the outcome goes to the listener.
 */
class AuthPresenter(private val context: Context, private val authRepository: AuthRepository) {

    private var listener: ResultListener? = null

    /** The account the user let the outside service hand over, kept until [clearConsent]. */
    private var account: SignInRequest? = null

    /**
     * A response whose error has no visible text reports nothing to the listener.
     */
    private val responseObserver = Observer<AuthResponse> { response ->
        if (response.containsError) {
            response.error?.visible?.let { listener?.onInfoReceived(it) }
        } else {
            listener?.onCompleted()
        }
    }

    /**
     * Only FAILED is reported, and other statuses are ignored here. When the result has no error,
     * the general message is used instead.
     */
    private val statusObserver = Observer<RequestResult> { result ->
        if (result.status == RequestStatus.FAILED) {
            listener?.onInfoReceived(
                result.error?.let { ErrorHandler.getErrorMessage(it, context) }
                    ?: context.getString(R.string.general_error)
            )
        }
    }

    fun attach(listener: ResultListener) {
        this.listener = listener
    }

    fun subscribe(listener: ResultListener) {
        this.listener = listener
        authRepository.state.result.observeForever(responseObserver)
        authRepository.state.status.observeForever(statusObserver)
    }

    fun unsubscribe(listener: ResultListener) {
        authRepository.state.result.removeObserver(responseObserver)
        authRepository.state.status.removeObserver(statusObserver)
        // Clears the listener only if it is the one passed in, so a later subscriber's listener
        // survives an earlier subscriber's unsubscribe.
        if (this.listener === listener) this.listener = null
    }

    fun clearConsent() {
        account = null
    }

    /**
     * An account handed over before is used again without asking; otherwise the outside service's
     * sign-in screen opens through [launcher], whose result comes back to [onActivityResult].
     */
    @Suppress("UNUSED_PARAMETER")
    fun launch(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, scope: LifecycleCoroutineScope) {
        // With a kept account the repository signs in at once, and no screen opens.
        account?.let {
            authRepository.execute(context, SignInAction(it))
            return
        }
        launcher.launch(Intent(fragment.requireContext(), SocialSignInActivity::class.java))
    }

    fun onActivityResult(resultCode: Int, data: Intent?) {
        val email = data?.getStringExtra(SocialSignIn.EXTRA_EMAIL)
        // A cancelled screen or a missing email reports a failure and keeps any account held from
        // before.
        if (resultCode != Activity.RESULT_OK || email == null) {
            listener?.onInfoReceived(context.getString(R.string.social_sign_in_failed))
            return
        }
        val request = SignInRequest(email, data.getStringExtra(SocialSignIn.EXTRA_PASSWORD))
        // The account is kept for later launches until clearConsent is called.
        account = request
        authRepository.execute(context, SignInAction(request))
    }
}
