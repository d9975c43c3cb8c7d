// Stand-in for Huawei Map Kit's HuaweiMap (the SDK is not served): no tiles are drawn; the camera, the markers
// and the listeners behave as the app's code relies on.
package com.huawei.hms.maps

import android.os.Handler
import android.os.Looper
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions

class HuaweiMap {
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnMapClickListener { fun onMapClick(latLng: LatLng?) }
    fun interface OnMapLongClickListener { fun onMapLongClick(latLng: LatLng?) }

    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set
    private val markers = mutableListOf<Marker>()
    private var idleListener: OnCameraIdleListener? = null
    private var moveListener: OnCameraMoveListener? = null

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { idleListener = listener }
    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { moveListener = listener }
    /**
     * Both click listeners are dropped, so no tap ever reaches them, unlike Map Kit, which calls
     * them on taps.
     */
    fun setOnMapClickListener(listener: OnMapClickListener?) {}
    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) {}

    /** The camera is at the new place at once; the move and idle callbacks follow on the main thread. */
    fun animateCamera(update: CameraUpdate) {
        cameraPosition = CameraPosition(update.target, update.zoom)
        Handler(Looper.getMainLooper()).post {
            moveListener?.onCameraMove()
            idleListener?.onCameraIdle()
        }
    }

    fun addMarker(options: MarkerOptions?): Marker? =
        options?.let { Marker(it.position) }?.also { markers += it }

    fun clear() = markers.clear()
}

class UiSettings {
    var isMapToolbarEnabled = false
    var isMyLocationButtonEnabled = false
}
