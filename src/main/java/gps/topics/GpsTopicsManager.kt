package gps.topics

import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val className = GpsTopicsManager::class.java.toString()

    private val initialized : AtomicBoolean = AtomicBoolean(false)

    private val executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun markInitialized() {
        // Does nothing when L2.a_2.d returns true for this class.
        if (L2.a_2.d(GpsTopicsManager::class.java)) {
            return
        }

        // Any Throwable is handed to L2.a_2.b instead of propagating.
        try {
            initialized.set(true)

        } catch (e : Throwable) {
            L2.a_2.b(e, GpsTopicsManager::class.java)
        }
    }
}
