/*
 * Checks the app's OkHttp interceptors. Most tests put the interceptor under test ahead of the
 * recording one, so a test can read the headers that were added or see that nothing got through.
 * The session test works against a ShopServer instead: it signs in, expires the sessions, and
 * checks that AuthInterceptor signs in again from stored credentials.
 */
package com.quavebex.dominos.io.interceptors

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.repositories.main.AuthRepository
import kotlinx.coroutines.runBlocking
import shopserver.cookieJar
import shopserver.openShop
import shopserver.shopApi
import shopserver.signIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptorsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Stays null when an earlier interceptor stops the call, which the no-network test asserts.
     */
    private var sent: Request? = null

    /** Answers in place of the network and keeps the request that reached it. */
    private val network = Interceptor { chain ->
        sent = chain.request()
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(ResponseBody.create(null, "{}")).build()
    }

    /**
     * Interceptors run in the order they are added, so the recorder sees the request after all of
     * them. The recorder never calls proceed, so the URL is never contacted.
     */
    private fun call(vararg interceptors: Interceptor) = OkHttpClient.Builder()
        .apply { interceptors.forEach { addInterceptor(it) } }.addInterceptor(network).build()
        .newCall(Request.Builder().url("http://127.0.0.1/api/config").build()).execute()

    @Test
    fun anExpiredSessionSignsInAgainAndRepeatsTheRequestOnce() {
        val server = openShop()
        val user = server.data.users.first()
        val jar = cookieJar(context)
        // The inner api used by AuthInterceptor shares the cookie jar with the outer one, so a
        // session it reopens also covers the repeated request.
        val api = shopApi(server, context, AuthInterceptor(context, shopApi(server, context, jar = jar)), jar = jar)
        server.signIn(api)
        server.expireSessions()
        // No credentials are stored yet, so the session cannot be renewed and the answer still
        // carries needsAutoLogin.
        assertTrue(runBlocking { api.getProfileDetailAsync().await() }.needsAutoLogin)

        AuthRepository.storeCredentials(context, SignInRequest(user.email, user.password))
        assertEquals(user.email, runBlocking { api.getProfileDetailAsync().await() }.email)
        server.stop()
    }

    @Test
    fun deviceHeadersTellPlatformSystemAndLanguage() {
        call(DeviceInterceptor(context))
        assertEquals(listOf("android", android.os.Build.VERSION.RELEASE, "en"),
            listOf("Platform", "OS-Version", "Accept-Language").map { sent!!.header(it) })
    }

    @Test
    fun withoutNetworkTheRequestFailsAtOnce() {
        // The shadowed manager reports no active network, so the interceptor throws IOException
        // before the recorder is reached.
        shadowOf(manager).setActiveNetworkInfo(null)
        assertThrows(IOException::class.java) { call(CheckConnectivityInterceptor(manager)) }
        assertNull(sent)
    }

    @Test
    fun withNetworkTheRequestGoesOn() {
        assertEquals(200, call(CheckConnectivityInterceptor(manager)).code())
        assertEquals("/api/config", sent!!.url().encodedPath())
    }
}
