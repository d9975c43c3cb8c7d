/*
 * Helpers for tests that talk to the shop server beneath the UI: a server whose clock is fixed,
 * the app's API client built with the app's interceptors, a signed-in client, and a way to run a
 * BaseRepository to its end. Requests travel over real HTTP to the server while the test idles the
 * main looper by hand, so LiveData values posted from other threads reach the test.
 */
package shopserver

import analytics.basket.BasketEventLogger
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import calladapter.ApiCallAdapterFactory
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.google.gson.GsonBuilder
import com.quavebex.dominos.io.models.auth.SignInRequest
import com.quavebex.dominos.io.interceptors.CheckConnectivityInterceptor
import com.quavebex.dominos.io.interceptors.DeviceInterceptor
import com.quavebex.dominos.io.network.ApiInterface
import kotlinx.coroutines.runBlocking
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import repository.BaseRepository
import requests.RequestResult
import requests.RequestStatus
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import sun.misc.Unsafe

/** A shop whose clock says 13:00, when every store takes orders. */
fun openShop(): ShopServer = ShopServer(Clock.fixed(LocalDate.now().atTime(13, 0).atZone(ZoneId.systemDefault()).toInstant(),
    ZoneId.systemDefault())).start()

/**
 * A basket event logger made without its constructor: the Facebook SDK it starts is not initialised
 * in tests, and initialising it would reach Facebook's servers. Its basket event does nothing.
 */
fun silentEventLogger(): BasketEventLogger = Unsafe::class.java.getDeclaredField("theUnsafe")
    .apply { isAccessible = true }.let { (it.get(null) as Unsafe).allocateInstance(BasketEventLogger::class.java) as BasketEventLogger }

/** Signs the client in as the shop's first customer. */
fun ShopServer.signIn(api: ApiInterface) = data.users.first().let { user ->
    runBlocking { api.signInAsync(SignInRequest(user.email, user.password)).await() }
}

/** The app's client of the shop's server, built as AppModules builds it: cookie jar, device and connectivity interceptors. */
fun shopRetrofit(server: ShopServer, context: Context, vararg extra: Interceptor, jar: CookieJar = cookieJar(context)): Retrofit {
    // OkHttp runs application interceptors in the order they are added. The device interceptor
    // sees each request first, any extra interceptors next, and the connectivity check last, just
    // before the network.
    val client = OkHttpClient.Builder()
        .cookieJar(jar)
        .addInterceptor(DeviceInterceptor(context))
        .apply { extra.forEach { addInterceptor(it) } }
        .addInterceptor(CheckConnectivityInterceptor(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager))
        .build()
    // Lenient Gson accepts JSON that strict parsing would reject. ApiCallAdapterFactory supplies
    // the deferred call types that calls such as signInAsync(...).await() rely on.
    return Retrofit.Builder().baseUrl(server.url)
        .addCallAdapterFactory(ApiCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
        .client(client).build()
}

/**
 * jar comes after a vararg, so callers must pass it by name, as shopRetrofit's call here does.
 */
fun shopApi(server: ShopServer, context: Context, vararg extra: Interceptor, jar: CookieJar = cookieJar(context)): ApiInterface =
    shopRetrofit(server, context, *extra, jar = jar).create(ApiInterface::class.java)

/**
 * Cookies are saved in the context's shared preferences, so a jar built later on the same context
 * starts out with the session cookies an earlier client received.
 */
fun cookieJar(context: Context): CookieJar = PersistentCookieJar(SetCookieCache(), SharedPrefsCookiePersistor(context))

/** Runs the request and the main looper until the repository reports its end; the end step. */
fun BaseRepository.run(context: Context, args: Any?): RequestResult {
    // Starts the repository's request, then polls its status LiveData until a status for this very
    // request appears that is not LOADING; the wait gives up after ten seconds.
    execute(context, args)
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        // The request is matched by identity, so a finished status from an earlier call does not
        // end the wait. For example, after run(ctx, b) succeeded, run(ctx, a) keeps looping while
        // the status still refers to b.
        state.status.value?.takeIf { it.request === args && it.status != RequestStatus.LOADING }?.let { return it }
        Thread.sleep(5)
    }
    fail("no answer to $args")
    // fail always throws; Kotlin needs this throw to end the path because fail is declared void.
    throw IllegalStateException()
}

/** The last response the repository posted. */
val BaseRepository.response: Any? get() = (state.result as LiveData<*>).value
