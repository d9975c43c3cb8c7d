/*
 * Runs AuthRepository actions against a ShopServer opened for each test, using its first seeded
 * user. Some outcomes come back inside the response, as needsManualLogin with the server's text.
 * Others come back as a FAILED status with a message. Credentials stored through AuthRepository's
 * static methods are what the automatic sign-in reads back.
 */
package com.quavebex.dominos.io.repositories.main

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.auth.ForgotPasswordRequest
import com.quavebex.dominos.io.models.auth.SignInRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import requests.RequestStatus
import shopserver.openShop
import shopserver.response
import shopserver.run
import shopserver.shopApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRepositoryTest {
    private val server = openShop()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val api = shopApi(server, context)
    private val repository = AuthRepository(api)
    private val user = server.data.users.first()

    @After
    fun stop() = server.stop()

    @Test
    fun aWrongPasswordAsksForTheManualLoginWithTheServersText() {
        repository.run(context, SignInAction(SignInRequest(user.email, "wrong")))
        val response = repository.response as AuthResponse
        // A wrong password is not a failed request: the AuthResponse carries needsManualLogin and
        // the server's visible text.
        assertEquals(true to "Wrong e-mail or password", response.needsManualLogin to response.error?.visible)
    }

    @Test
    fun aSignInOpensTheSessionAndKeepsTheCredentials() {
        assertEquals(RequestStatus.SUCCESS, repository.run(context, SignInAction(SignInRequest(user.email, user.password))).status)
        assertEquals(user.email, AuthRepository.storedCredentials(context)?.email)
        // The profile call on the same api reaches the user, showing that the sign-in opened a
        // session for that api.
        assertEquals(user.email, runBlocking { api.getProfileDetailAsync().await() }.email)
    }

    @Test
    fun theAutomaticSignInUsesTheStoredCredentialsAndHandsBackTheFollowUp() {
        // An empty lambda kept only for its identity, so assertSame can check that the response
        // hands back this very function.
        val followUp = {}
        repository.run(context, AuthAction(followUp))
        // Nothing is stored yet, so the automatic sign-in asks for a manual one.
        assertTrue((repository.response as AutoSignInResponse).needsManualLogin)

        AuthRepository.storeCredentials(context, SignInRequest(user.email, user.password))
        repository.run(context, AuthAction(followUp))
        val response = repository.response as AutoSignInResponse
        assertTrue(response.isSuccess)
        assertSame(followUp, response.function)
    }

    @Test
    fun aPasswordResetForAnUnknownEmailFailsWithTheServersText() {
        val result = repository.run(context, ForgotPasswordAction(ForgotPasswordRequest("nobody@example.com")))
        assertEquals(RequestStatus.FAILED to "No account uses this e-mail", result.status to result.error?.message)
    }
}
