/*
 * Adds platform, system version and language headers to every request, replacing any header of the
 * same name already set, then passes the request on.
 */
package com.quavebex.dominos.io.interceptors

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server which device, system and language each request comes from. */
class DeviceInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Platform", "android")
            .header("OS-Version", Build.VERSION.RELEASE ?: "")
            .header("Accept-Language", context.resources.configuration.locales[0].language)
            .build()
        return chain.proceed(request)
    }
}
