/*
 * Writes to Android Log under one tag; error and logError both log the throwable with its stack
 * trace.
 */
package logging

import android.util.Log

object AppLogger {
    private const val TAG = "App"

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }

    fun error(error: Throwable) {
        logError(error)
    }
}
