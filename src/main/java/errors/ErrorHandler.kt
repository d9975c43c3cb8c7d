/*
 * The handlers test the throwable's type and run the given action when it matches. The message
 * functions turn a failed RequestResult into text to show.
 */
package errors

import android.content.Context
import com.quavebex.dominos.R
import requests.RequestResult
import requests.RequestStatus
import retrofit2.HttpException
import java.io.IOException

/** Each handler returns true when it took the error, after running the caller's action. */
object ErrorHandler {
    /** An expired session (HTTP 401): [retry] signs in again and resends. */
    fun handleRetry(error: Throwable, retry: () -> Unit): Boolean {
        val handled = (error as? HttpException)?.code() == 401
        if (handled) retry()
        return handled
    }

    /** No connection or a time-out. */
    fun handleNetworkError(error: Throwable, action: () -> Unit): Boolean {
        val handled = error is IOException
        if (handled) action()
        return handled
    }

    fun handle(error: Throwable, action: () -> Unit): Boolean {
        // handleRetry is asked first and || stops at the first true, so a 401 runs the action once
        // and skips the network test.
        return handleRetry(error, action) || handleNetworkError(error, action)
    }

    /** The server's text that a repository failed with; null lets the caller show its own. */
    fun getErrorMessage(error: Throwable, context: Context): String? {
        return (error as? IllegalArgumentException)?.message
    }

    /** The text to show for a failed request step (general_error when there is none); null for the other steps. */
    fun failureMessage(result: RequestResult, context: Context): String? {
        if (result.status != RequestStatus.FAILED) return null
        // Only an IllegalArgumentException with a message gives its own text; any other error, a
        // null error or a null message gives general_error.
        return result.error?.let { getErrorMessage(it, context) } ?: context.getString(R.string.general_error)
    }
}
