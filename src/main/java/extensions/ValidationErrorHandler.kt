/*
 * One shared Consumer for validation streams, passing each error to AppLogger at error level.
 */
package extensions

import io.reactivex.functions.Consumer
import logging.AppLogger

/** The error end of a form field's validation stream: the failure is logged, the form stays as it is. */
object ValidationErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        AppLogger.error(error)
    }
}
