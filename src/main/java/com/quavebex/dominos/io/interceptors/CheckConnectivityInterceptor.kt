/*
 * Refuses every request, before anything is sent, while AvailabilityChecker finds no connected
 * network. The IOException ends the call the same way any other network error does.
 */
package com.quavebex.dominos.io.interceptors

import android.net.ConnectivityManager
import availability.AvailabilityChecker
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/** Fails a request at once, as an [IOException], when the device has no network. */
class CheckConnectivityInterceptor(private val manager: ConnectivityManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!AvailabilityChecker.isAvailable(manager)) throw IOException("No network connection")
        return chain.proceed(chain.request())
    }
}
