/*
 * Reads each JSON answer for needsAutoLogin; when it is true, signs in again with the stored
 * credentials and sends the request once more. In every other case, including missing credentials
 * or a failed sign-in, the first answer is returned untouched.
 */
package com.quavebex.dominos.io.interceptors

import android.content.Context
import com.google.gson.JsonParser
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories.main.AuthRepository
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * When an answer says the session needs an automatic login, signs in again through [authApi] (a
 * client without this interceptor) with the stored credentials and repeats the request once. The
 * new session cookie reaches the repeat through the shared cookie jar.
 */
class AuthInterceptor(private val context: Context, private val authApi: ApiInterface) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!needsAutoLogin(response)) return response
        val credentials = AuthRepository.storedCredentials(context) ?: return response
        val signIn = try {
            // runBlocking holds this network thread until the sign-in returns.
            runBlocking { AuthRepository.autoSignIn(context, authApi, credentials) }
        } catch (e: Exception) {
            // The answer goes up as it is; the caller's own re-login handles it.
            return response
        }
        // A sign-in that reports no success leaves the answer as it came.
        if (!signIn.isSuccess) return response
        // The first answer is closed before the repeat so that its connection is released; the
        // repeat's answer is returned as it is, even if it asks for a login again.
        response.close()
        return chain.proceed(chain.request())
    }

    private fun needsAutoLogin(response: Response): Boolean {
        // Only JSON bodies such as application/json are parsed; every other body passes straight
        // through.
        if (response.body()?.contentType()?.subtype() != "json") return false
        // peekBody reads a copy, so the body stays readable for whoever receives this answer.
        val json = JsonParser().parse(response.peekBody(Long.MAX_VALUE).string())
        return json.isJsonObject && json.asJsonObject.get("needsAutoLogin")?.asBoolean == true
    }
}
