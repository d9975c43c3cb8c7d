package coroutines.main

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // Async handler messages are not held back by synchronization barriers. Where createAsync
        // does not exist, a plain handler is made.
        return if (async) {
            // Handler.createAsync is looked up reflectively
            runCatching {
                Handler::class.java.getDeclaredMethod(
                    "createAsync", Looper::class.java
                ).invoke(null, looper) as Handler
            }.getOrElse { Handler(looper) }
        } else {
            Handler(looper)
        }
    }

    @JvmField
    val dispatcher: MainDispatcher? = runCatching {
        HandlerContext(
            createMainHandler(
                Looper.getMainLooper(),
                true
            )
        )
    }.getOrNull()
}
