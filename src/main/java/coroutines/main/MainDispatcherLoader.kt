package coroutines.main

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createMainHandler(looper: Looper, async: Boolean): Handler {
        // Async handler messages are not held back by synchronization barriers. The reflective
        // call throws if createAsync does not exist.
        return if (async) {
            // Handler.createAsync is looked up reflectively
            Handler::class.java.getDeclaredMethod(
                "createAsync", Looper::class.java
            ).invoke(null, looper) as Handler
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
