package gps.topics

import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object GpsTopicsManager {
    private val className = GpsTopicsManager::class.java.toString()

    private val initialized : AtomicBoolean = AtomicBoolean(false)

    private val executor by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun markInitialized() {
        // Does nothing when the crash shield has marked this class as crashing.
        if (CrashShieldHandler.isObjectCrashing(GpsTopicsManager::class.java)) {
            return
        }

        // Any Throwable is handed to the crash shield instead of propagating.
        try {
            initialized.set(true)

        } catch (e : Throwable) {
            CrashShieldHandler.handleThrowable(e, GpsTopicsManager::class.java)
        }
    }
}
