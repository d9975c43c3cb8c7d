/*
 * Downloads a file from a URL through the API interface and passes the raw Retrofit response back
 * unchanged, with no success check.
 */
package com.quavebex.dominos.io.repositories.download

import android.content.Context
import com.quavebex.dominos.io.network.ApiInterface
import com.quavebex.dominos.io.repositories._base.repolivedata.coroutine.CoroutineRepository
import kotlinx.coroutines.coroutineScope
import okhttp3.ResponseBody
import retrofit2.Response

class DownloadRepository(private val apiRepository: ApiInterface) : CoroutineRepository() {

    override suspend fun fetch(context: Context, args: Any?): Any {
        // The cast throws when args is null or not a DownloadArgs, before any request.
        return executeArgs(context, args as DownloadArgs)
    }

    protected suspend fun executeArgs(context: Context, args: DownloadArgs): Response<ResponseBody> {
        return coroutineScope {
            when (args) {
                is DownloadFileArgs -> {
                    // An HTTP error status reaches the caller inside the response, not as an
                    // exception, so the caller must check it.
                    val response = apiRepository.download(args.url).await()
                    return@coroutineScope response
                }
            }
        }
    }
}
