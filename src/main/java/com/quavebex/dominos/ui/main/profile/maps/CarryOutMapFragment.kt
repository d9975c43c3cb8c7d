/*
 * Shows a bottom-sheet map of stores and lets the user confirm the current store. When the view is
 * created, a map fragment is added as a child and the map is requested asynchronously. Once it
 * arrives, onMapReady keeps it, adds a marker for each store from bannerLinkSource and animates
 * the camera to the current store held by menuStore. The text fields and buttons are bound from
 * menuStore without waiting for the map. Confirm clicks go out on confirmClicks carrying the
 * constructor flag, and the location button follows the device position.
 */
package com.quavebex.dominos.ui.main.profile.maps

import databinding.FragmentCarryOutMapBinding
import extensions.debounceClick
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.BitmapDescriptor
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import io.reactivex.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import location.LocationProvider
import cart.MenuStore

/**
 * carryOutFlag defaults to false and is used only as the value of each confirmClicks emission.
 */
class CarryOutMapFragment(private val carryOutFlag:Boolean=false) : BaseBottomSheetDialogFragment<FragmentCarryOutMapBinding, Any, MapsViewModel>(), MvpView,
    OnMapReadyCallback {
    val confirmClicks:PublishSubject<Boolean> = PublishSubject.create()
    /**
     * On map load this emits true twice, once from moveCamera inside configureMap and once at the
     * end of onMapReady, and it emits again on every location update.
     */
    val mapReady:PublishSubject<Boolean> = PublishSubject.create()
    private val viewModel by viewModel<MapsViewModel>()
    private val menuStore by inject<MenuStore>()
    /**
     * This is null until onMapReady runs, and every map call uses a safe call, so map calls made
     * earlier do nothing.
     */
    private var map: HuaweiMap? = null
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentCarryOutMapBinding.inflate(inflater, container, false)

    override fun createPresenter(): MapsViewModel = viewModel

    /**
     * The current store is read again for each field, so with no store each field gets null text.
     * Distance gets a " km" suffix, so 2.4 becomes "2.4 km".
     */
    fun bindStoreDetails(){
        binding?.storeNameView?.text = menuStore.currentStore()?.storeName
        binding?.distanceView?.text = menuStore.currentStore()?.distance?.let { "$it km" }
        binding?.fullAddressView?.text =menuStore.currentStore()?.fullAddress
    }

    fun moveCameraToStore(){
        // If either coordinate is null, latLng stays null and moveCamera skips the animation but
        // still emits mapReady.
        val latLng = menuStore.currentStore()?.latitude?.let {lat->
            menuStore.currentStore()?.longitude?.let { lng ->
                LatLng(lat.toDouble(),lng.toDouble())
            }
        }
        moveCamera(latLng)
    }

    private fun addMapFragment() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().add(R.id.mapLayout,mapFragment).commit()
        // The map is delivered later through onMapReady, so configureMap cannot run before the map
        // exists.
        mapFragment?.getMapAsync(this)
    }

    private fun resetMapState() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addMapFragment()
    }

    /**
     * Store details and buttons are bound here rather than in onMapReady, so they work before the
     * map has loaded.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        resetMapState()
        bindStoreDetails()
        bindButtons()
    }

    private fun bindButtons() {
        binding?.fabButton?.debounceClick(
            action = {
                showMyLocation()
            }
        )
        binding?.confirmButton?.debounceClick(
            action = {
                confirmClicks.onNext(carryOutFlag)
            }
        )
    }

    override fun onMapReady(map: HuaweiMap) {
        this.map = map
        configureMap()
        mapReady.onNext(true)
    }

    private fun addStoreMarkers(){
        // Null entries in the store list are skipped.
        bannerLinkSource?.getStores()?.forEach { store->
            store?.let { addStoreMarker(it) }
        }
    }

    private fun configureMap() {
        map?.uiSettings?.isMapToolbarEnabled = true
        // The built-in location button is hidden, and fabButton drives location through
        // showMyLocation instead.
        map?.uiSettings?.isMyLocationButtonEnabled = false
        addStoreMarkers()
        moveCameraToStore()
    }

    private fun moveCamera(latLng: LatLng?) {
        latLng?.let {
            // The zoom is fixed at 15 for both store and device positions.
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(it, 15f)
            )
        }
        mapReady.onNext(true)
    }

    private fun addMarkerAt(latLng: LatLng?) {
        map?.addMarker(latLng?.let { MarkerOptions().position(it) })
    }
    private fun addStoreMarker(store: Store) {
        // A store missing either coordinate gets no marker.
        val latLng = store.latitude?.let {lat->
            store.longitude?.let { lng->
                store.getLatLnn(lat = lat.toDouble(), lng = lng.toDouble())
            }

        }
        latLng?.let {
            // The icon bitmap is rebuilt for every store marker, and if the drawable cannot be
            // loaded, icon receives null.
            map?.addMarker(MarkerOptions().position(it).icon(drawableToBitmapDescriptor(requireActivity(),R.drawable.map_marker)))
        }
    }
    @Suppress("SameParameterValue")
    private fun drawableToBitmapDescriptor(context: Context, drawableResId: Int): BitmapDescriptor? {
        // Retrieve the drawable from resources
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return null

        // Set bounds for the drawable
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        // Create a bitmap with the drawable's bounds
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

        // Draw the drawable onto the bitmap
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)

        // Convert the bitmap to a BitmapDescriptor
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
    /**
     * Each click creates a new LocationProvider with new subscriptions. Every location update both
     * moves the camera and adds a marker, so a run of updates leaves several markers. On error the
     * fixed map_error text is shown and the emitted message is ignored.
     */
    private fun showMyLocation() {
        val helper = LocationProvider()
        helper.locationUpdates().doOnNext { latLng ->
            moveCamera(latLng)
            addMarkerAt(latLng)
        }.subscribe()

        helper.locationErrors().doOnNext { message ->
            dialogHelper?.showError(resources.getString(R.string.map_error))
        }.subscribe()

        helper.start(requireActivity())
    }
}
