/*
 * start checks the permission and picks an enabled provider, then asks LocationManagerCompat for
 * one current fix. The fix goes out on the updates subject, and any failure goes out as text on
 * the errors subject.
 */
package location

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.huawei.hms.maps.model.LatLng
import com.quavebex.dominos.R
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** Finds where the device is, once per [start]: a position, or the reason there is none. */
class LocationProvider {
    /**
     * PublishSubjects replay nothing and never complete, so subscribe before start and expect one
     * emission per call.
     */
    private val updates = PublishSubject.create<LatLng>()
    private val errors = PublishSubject.create<String>()

    fun locationUpdates(): Observable<LatLng> = updates

    fun locationErrors(): Observable<String> = errors

    /** The location permission is asked for beforehand; without it only an error comes. */
    fun start(activity: Activity) {
        // Either the fine or the coarse permission counts as granted.
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }
        val manager = activity.getSystemService(LocationManager::class.java)
        // GPS is preferred; the network provider is used only when GPS is off.
        val provider = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .firstOrNull { manager?.isProviderEnabled(it) == true }
        if (!granted || manager == null || provider == null) {
            errors.onNext(activity.getString(R.string.location_search_error))
            return
        }
        // One fix is delivered on the main thread, and the null signal means the request cannot be
        // cancelled.
        LocationManagerCompat.getCurrentLocation(manager, provider, null, ContextCompat.getMainExecutor(activity)) {
            if (it != null) updates.onNext(LatLng(it.latitude, it.longitude))
            else errors.onNext(activity.getString(R.string.location_search_error))
        }
    }
}
