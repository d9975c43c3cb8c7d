/*
 * Checks the Retrofit call adapter that turns endpoint methods into Deferred results, using a
 * ShopServer that each test instance starts and that is stopped after each test. An endpoint
 * returning a plain body completes with the parsed body. A non-2xx answer makes await throw
 * HttpException. An endpoint declared with Response completes for every status, so the caller
 * reads the code itself.
 */
package calladapter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.quavebex.dominos.io.models._base.BaseResponse
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.GET
import shopserver.ShopServer
import shopserver.shopApi
import shopserver.shopRetrofit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiCallAdapterFactoryTest {
    private val server = ShopServer().start()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Points at a path the server is expected to answer with 404, which the failure test reads
     * back from the HttpException.
     */
    interface Missing {
        @GET("api/missing")
        fun body(): Deferred<BaseResponse>
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aBodyCompletesTheDeferred() = runBlocking {
        assertTrue(shopApi(server, context).getBannersAsync().await().banners!!.isNotEmpty())
    }

    @Test
    fun aNon2xxAnswerFailsItWithHttpException() = runBlocking {
        val missing = shopRetrofit(server, context).create(Missing::class.java)
        val error = runCatching { missing.body().await() }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }

    @Test
    fun aResponseTypeCompletesWithEveryAnswer() = runBlocking {
        val api = shopApi(server, context)
        val file: Response<*> = api.download("${server.url}files/allergens.pdf").await()
        val missing: Response<*> = api.download("${server.url}files/none.pdf").await()
        assertEquals(200 to 404, file.code() to missing.code())
    }
}
