/*
 * Runs the sign-in, sign-up, verification and password calls, choosing the call by the type of the
 * action passed in. A successful manual sign-in saves the e-mail and password in the private
 * "auth_credentials" preferences. The automatic sign-in reads them back and erases them when the
 * server asks for a manual login, and the callbacks carried by actions are attached to their
 * responses. Successful and login-required answers are returned; anything else throws.
 */
package com.quavebex.dominos.io.repositories.main

import android.content.Context
import com.quavebex.dominos.io.models._base.BaseResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope

class AuthRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any? {
        return executeArgs(context, args)
    }

    protected suspend fun executeArgs(context: Context, args: Any?): BaseResponse = coroutineScope {
        // Any type not listed below, null included, reaches the else branch and throws
        // IllegalArgumentException.
        val response = when (args) {
            is AuthAction -> autoSignIn(context, apiRepository, storedCredentials(context)).also {
                // The caller's callback is carried on the response to whoever receives it.
                it.function = args.function
            }
            is ValidateAuthAction -> apiRepository.validateAuthAsync(args.request).await().also {
                it.validateFunction = args.validateFunction
            }
            is ForgotPasswordAction -> apiRepository.forgotPasswordAsync(args.request).await()
            is SignInAction -> apiRepository.signInAsync(args.request).await().also {
                // Only a successful sign-in overwrites the stored credentials; a failed one keeps
                // the previous pair.
                if (it.isSuccess) storeCredentials(context, args.request)
            }
            is SignUpAction -> apiRepository.signUpAsync(args.request).await()
            is ResendVerificationAction -> apiRepository.resendVerificationAsync(args.request).await()
            else -> throw IllegalArgumentException("Illegal argument for AuthArgs")
        }
        // Login-required responses return unchanged, so callers can start a login.
        if (response.needsManualLogin || response.needsAutoLogin || response.isSuccess) response
        else throw IllegalArgumentException(response.error?.visible ?: "Unknown")
    }

    companion object {
        private const val PREFERENCES = "auth_credentials"

        /** The credentials of the last successful sign-in, used by the automatic sign-in. */
        fun storedCredentials(context: Context): SignInRequest? {
            val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
            // Without a stored e-mail there is nothing to sign in with, even if a password is
            // stored.
            val email = preferences.getString("email", null) ?: return null
            return SignInRequest(email, preferences.getString("password", null))
        }

        /** Signs in with [credentials]; credentials the server no longer takes are dropped. */
        suspend fun autoSignIn(context: Context, api: ApiInterface, credentials: SignInRequest?): AutoSignInResponse =
            api.autoSignInAsync(credentials ?: SignInRequest()).await().also {
                // When the server demands a manual login, the stored pair is erased, so the next
                // storedCredentials call returns null.
                if (it.needsManualLogin) storeCredentials(context, null)
            }

        /** Null forgets them. */
        fun storeCredentials(context: Context, credentials: SignInRequest?) {
            // putString with null removes the key. apply updates the in-memory values at once and
            // writes to disk in the background.
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("email", credentials?.email)
                .putString("password", credentials?.password)
                .apply()
        }
    }
}
