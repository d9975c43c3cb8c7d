/*
 * Reports whether a connected network exists, either from a Context or directly from a
 * ConnectivityManager.
 */
package availability

import android.content.Context
import android.net.ConnectivityManager
import io.reactivex.Observable
import io.reactivex.ObservableSource

/** Whether the device can reach the push and shop services now (it has a connected network). */
object AvailabilityChecker {
    fun isAvailable(context: Context): Boolean =
        isAvailable(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)

    /**
     * A missing manager and a missing active network both count as unavailable.
     */
    fun isAvailable(manager: ConnectivityManager?): Boolean = manager?.activeNetworkInfo?.isConnected == true

    /**
     * The network is checked once, when this is called: the Observable emits that single value and
     * does not follow later changes.
     */
    fun observe(context: Context): ObservableSource<Boolean> = Observable.just(isAvailable(context))
}
