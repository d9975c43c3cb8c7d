/*
 * Runs a repository request in a coroutine on the IO dispatcher and reports loading, then success
 * or error, on the main thread. Every launched coroutine is a child of one shared job, so
 * onCleared stops all pending work. Subclasses supply only fetch.
 */
package com.quavebex.dominos.io.repositories._base.repolivedata.coroutine

import android.content.Context
import repository.BaseRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class CoroutineRepository : BaseRepository(), CoroutineScope {

    private val job: Job = Job()

    // Work runs on the IO dispatcher; callbacks are delivered on the main thread.
    private val scope: CoroutineContext = job + Dispatchers.IO
    override val coroutineContext: CoroutineContext
        get() = scope

    override fun onCleared() {
        job.cancel()
    }

    override fun execute(context: Context, args: Any?) {
        launch {
            // onLoading finishes before fetch starts, so callers see loading first.
            withContext(Dispatchers.Main) { onLoading(args) }
            try {
                val result = fetch(context, args)
                withContext(Dispatchers.Main) { onSuccess(result, args) }
            } catch (t: Throwable) {
                // Exceptions from fetch and from onSuccess both land here, because onSuccess also
                // runs inside the try.
                withContext(Dispatchers.Main) { onError(context, t, args) }
            }
        }
    }

    protected abstract suspend fun fetch(context: Context, args: Any?): Any?
}
