/*
 * Click debouncing for views, timed by SystemClock.elapsedRealtime.
 */
package extensions

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring the clicks that follow within [intervalMs] of it. */
fun View.debounceClick(intervalMs: Long = 500L, action: () -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        val last = lastClick
        // With 500 ms, clicks at 1000, 1300 and 1500 run, skip and run; a skipped click does not
        // move the window.
        if (last == null || now - last >= intervalMs) {
            lastClick = now
            action()
        }
    }
}
