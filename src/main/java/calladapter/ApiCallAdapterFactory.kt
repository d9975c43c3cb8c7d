/*
 * Registered with Retrofit through create. Retrofit asks get about each interface method; get
 * claims only Deferred return types and builds a DeferredAdapter, which enqueues the call and ties
 * its outcome to a CompletableDeferred. The body type that responseType hands back tells the
 * converter what to parse.
 */
package calladapter

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets ApiInterface methods return `Deferred<T>`: the call starts at once; a body completes it, a
 * non-2xx answer fails it with [HttpException]. `Deferred<Response<T>>` completes with every answer.
 * Cancelling the Deferred cancels the call.
 */
class ApiCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try its other adapter factories for every other return
        // type.
        if (getRawType(returnType) != Deferred::class.java) return null
        // The return type must name its type argument. Deferred<List<Store>> gives List<Store>;
        // for Deferred<Response<Foo>> the inner Foo becomes the body type and the whole Response
        // is delivered.
        val type = getParameterUpperBound(0, returnType as ParameterizedType)
        return if (getRawType(type) == Response::class.java) {
            DeferredAdapter<Any>(getParameterUpperBound(0, type as ParameterizedType), wholeResponse = true)
        } else {
            DeferredAdapter<Any>(type, wholeResponse = false)
        }
    }

    private class DeferredAdapter<T>(
        private val bodyType: Type,
        private val wholeResponse: Boolean
    ) : CallAdapter<T, Deferred<Any?>> {

        override fun responseType(): Type = bodyType

        override fun adapt(call: Call<T>): Deferred<Any?> {
            val deferred = CompletableDeferred<Any?>()
            // This runs on every completion, but only a cancelled Deferred cancels the HTTP call.
            deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    when {
                        wholeResponse -> deferred.complete(response)
                        // A 2xx answer with an empty body completes with null.
                        response.isSuccessful -> deferred.complete(response.body())
                        else -> deferred.completeExceptionally(HttpException(response))
                    }
                }

                // Transport errors, such as an IOException thrown by an interceptor, fail the
                // Deferred with that same exception.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    deferred.completeExceptionally(t)
                }
            })
            return deferred
        }
    }

    companion object {
        fun create(): CallAdapter.Factory = ApiCallAdapterFactory()
    }
}
