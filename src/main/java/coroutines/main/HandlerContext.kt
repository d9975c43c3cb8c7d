/*
 * Coroutine dispatcher that runs work through an Android Handler: dispatch posts to its queue, and
 * delays become delayed posts that are withdrawn if the waiting coroutine is cancelled.
 */
package coroutines.main

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/**
 * Dispatches onto the [Handler]'s looper; [immediate] runs in place when already on that looper.
 */
class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * Built once on first read, sharing the same handler; the immediate instance returns itself,
     * so repeated immediate calls stay on one object.
     */
    override val immediate: MainCoroutineDispatcher by lazy {
        if (invokeImmediately) this else HandlerContext(handler, true)
    }

    /**
     * Only the immediate instance can skip dispatch, and only when called on the handler's looper;
     * a plain instance always returns true and always posts.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resume(Unit) }
        handler.postDelayed(block, timeMillis)
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }
}
