/*
 * A bottom-sheet dialog that lets the user choose an address by typing a search, tapping a result,
 * long-pressing the map or using the device location, then confirming it or checking whether a
 * store serves its coordinates. Debounced text changes go to PlaceSearcher. Its result list fills
 * the adapter, and tapping a result fetches place details that become selectedAddress and move the
 * camera. When the camera stops while cameraFollowEnabled is true, the map centre is sent to the
 * view model for an address lookup. A ScreenState, set through setScreenState, decides which views
 * are shown. Confirming emits on confirmSubject, and a store found for the saved coordinates emits
 * on the subject returned by getAddressSelectedSubject.
 */
package com.quavebex.dominos.ui.main.profile.addresses.add

import databinding.FragmentProfileAddAddressBinding

import extensions.debounceClick

import adapters.AddressSearchAdapter
import decorations.DividerDecoration
import locale.LocaleHelper
import location.LocationProvider
import observables.TextViewObservables
import places.PlaceSearcher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.google.android.material.textfield.TextInputEditText
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.autoComplete.Address
import com.quavebex.dominos.io.models.huawei.LocationDataRequest
import com.quavebex.dominos.io.models.huawei.LocationRequest
import com.quavebex.dominos.io.models.profile.ProfileStoreCoordRequest
import com.quavebex.dominos.io.models.profile.StoreByCoords
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * The fragment is itself the map's ready, idle, click and long-click listener, so configureMap and
 * moveCamera can register this instance directly.
 */
class ProfileAddAddressFragment : BaseBottomSheetDialogFragment<FragmentProfileAddAddressBinding, ProfileAddAddressView, ProfileAddAddressViewModel>(),
    ProfileAddAddressView, OnMapReadyCallback,
    HuaweiMap.OnCameraIdleListener, HuaweiMap.OnMapLongClickListener, HuaweiMap.OnMapClickListener {

    /**
     * Injected lazily by Koin; createPresenter hands this same instance to the base class.
     */
    private val viewModel by viewModel<ProfileAddAddressViewModel>()

    override fun createPresenter() = viewModel

    private val placeSearcher = PlaceSearcher()
    /**
     * Receives the value of suppressSearch after every handled text change; the handler is set up
     * in bindSearchInput.
     */
    private val searchSubject = PublishSubject.create<Boolean>()

    private var map: HuaweiMap? = null
    /**
     * Starts as an empty Address and is replaced by place details or by the first Site passed to
     * onSearchResults; confirm, save and store lookup all read it.
     */
    private var selectedAddress = Address()
    private var adapter: AddressSearchAdapter? = null
    /**
     * When true at the time of a text change, the searchSubject handler clears the list and hides
     * loading; the handler then resets it to false.
     */
    private var suppressSearch = false
    private var state = ScreenState.START
    /**
     * Gates the reverse lookup in onCameraIdle. Result taps, place details, located positions and
     * long presses set it true; map taps and onSearchResults set it false.
     */
    private var cameraFollowEnabled = true
    /**
     * While true, onSearchTextChanged runs no new search, so writing a chosen address into the
     * field does not start a search. Any touch on the input clears it.
     */
    private var placeSelected = false
    private val addressSelectedSubject = PublishSubject.create<Address>()

    /**
     * Compares the numeric values; each constant has a distinct value, so this matches comparing
     * the states themselves.
     */
    fun isPlaceSelectedState() = ScreenState.SELECT_PLACE.getValue() == state.getValue()

    val confirmSubject: PublishSubject<Address> = PublishSubject.create()


    /**
     * Observers are attached first, then the input and list that need the binding, then the click
     * handlers.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        observeViewModel()
        initialize()
        bindClickListeners()
    }

    override fun inflateBinding(inf: LayoutInflater, parent: ViewGroup?) =
        FragmentProfileAddAddressBinding.inflate(inf, parent, false)

    override fun showError(error: String) {
        dialogHelper?.showMessage(error)
    }

    /**
     * Each result stream is observed with this fragment as lifecycle owner, using observers
     * supplied by the view model itself.
     */
    private fun observeViewModel() {
        viewModel.locationPermission().data()
            .observe(this, viewModel.locationPermissionObserver())

        viewModel.addressLookup().let {
            it.data().observe(this, viewModel.addressLookupObserver())
            it.error().observe(this, viewModel.addressLookupErrorObserver())
        }

        viewModel.storeLookup().data()
            .observe(this, viewModel.storeLookupObserver())
    }

    /**
     * Only the first Site is used; a null or empty list passes null to the Address constructor
     * together with the previous address and whether the state is SELECT_PLACE. placeSelected is
     * set before the text, so the debounced change that follows skips searching.
     */
    override fun onSearchResults(list: List<Site?>?) {
        placeSelected = true
        cameraFollowEnabled = false
        selectedAddress = Address(list?.firstOrNull(), selectedAddress, isPlaceSelectedState())
        showAddressText()
    }

    private fun showAddressText() {
        binding?.searchInput?.setText(selectedAddress.fulladdress)
    }

    override fun shouldExpandOnDrag() = true

    private fun initialize() {
        bindSearchInput()
        setupSearchResults()
        // A previously chosen address is shown again, with the find button revealed.
        if (selectedAddress.hasAddress()) {
            setFindButtonVisible(true)
            showAddressText()
        }
    }

    private fun setupSearchResults() {
        subscribeToPlaceSearcher()
        // A tapped item's pair is passed to selectPlace, and camera follow is switched on so that
        // the camera stopping at the place triggers a lookup. Errors from the click stream are
        // ignored.
        adapter = AddressSearchAdapter().apply {
            itemClicks().doOnNext {
                cameraFollowEnabled = true
                placeSearcher.selectPlace(it.first, it.second)
            }.doOnError {

            }.subscribe()
        }

        binding?.resultsList?.let {
            it.adapter = adapter
            it.addItemDecoration(
                DividerDecoration(
                    it.context, ContextCompat.getColor(
                        it.context, R.color.divider_light
                    ), 1f
                )
            )
        }
    }


    private fun subscribeToPlaceSearcher() {

        // Requires a non-null list. The sites are copied into a mutable list. A non-empty result
        // shows SEARCH; an empty one clears the list and switches to SEARCH_EMPTY_FIND_MANUALLY.
        placeSearcher.searchResults().doOnNext { places ->

            val listOfSites = mutableListOf<Site?>()
            places!!.forEach { listOfSites.add(it) }

            adapter?.setItems(listOfSites)
            if (listOfSites.size > 0) {
                setScreenState(ScreenState.SEARCH)
            } else {
                adapter?.clearItems()
                setScreenState(ScreenState.SEARCH_EMPTY_FIND_MANUALLY)
            }
        }.subscribe()

        // The details become the selected address. The list is emptied, the keyboard is hidden and
        // the camera zooms to 18.
        placeSearcher.placeDetails().doOnNext {
            setScreenState(ScreenState.SELECT_PLACE)
            placeSelected = true
            cameraFollowEnabled = true
            selectedAddress = it
            adapter?.clearItems()

            binding?.container?.let { container ->
                hideKeyboard(container)
            }

            // Details without coordinates leave the camera where it is.
            selectedAddress.latlng?.let {
                moveCamera(it, 18f)
            }
        }.subscribe()
    }

    private fun setScreenState(state: ScreenState) {
        this.state = state
        updateForState()
    }

    /**
     * A null position only shows a toast. Otherwise a marker is dropped, the camera animates, and
     * a one-shot move listener is set.
     */
    private fun moveCamera(latLng: LatLng?, zoomLevel: Float) {
        when (latLng) {
            null -> {
                Toast.makeText(context, R.string.error_location_coordinates, Toast.LENGTH_LONG)
                .show()
            }
            else -> {
                showMarker(latLng)
                map?.let {
                    it.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLng, zoomLevel
                        )
                    )
                    // Here this is the fragment, so the first move after the animation starts
                    // re-registers it as the idle listener.
                    it.setOnCameraMoveListener { rebindCameraListeners(it, this) }
                }
            }
        }
    }

    // Re-attaches the idle listener once the camera starts moving, then stops listening for moves
    private fun rebindCameraListeners(it: HuaweiMap, listener: HuaweiMap.OnCameraIdleListener) {
        it.setOnCameraIdleListener(null)
        it.setOnCameraIdleListener(listener)
        // Removing the move listener makes the rebinding happen once per moveCamera call.
        it.setOnCameraMoveListener(null)
    }

    /**
     * setScreenState has already stored the state, so a later call renders the latest value even
     * if this one returns early.
     */
    private fun updateForState() {

        // do not perform state-related changes
        // unless the fragment is at least started
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return


        // setResultsVisible toggles the actions container, the locate button and updateFindButton,
        // while setMapVisible toggles the results list, search container and loading layout. For
        // example, SEARCH hides the actions and shows the list.
        when (state) {
            ScreenState.SEARCH_EMPTY, ScreenState.LOADING -> {
                showEmptyState()
            }
            ScreenState.SEARCH -> {
                showSearchResults()
            }
            ScreenState.LOC_ME -> {
                showEmptyState()
                setFindButtonVisible(true)
            }
            ScreenState.SEARCH_EMPTY_FIND_MANUALLY -> {
                setResultsVisible(true)
                setSearchVisible(true)
                setLoadingVisible(false)
            }
            ScreenState.SELECT_PLACE -> {
                showPlaceSelected()
            }
            ScreenState.LONG_CLICK -> {
                setResultsVisible(true)
                setFindButtonVisible(true)
                setMapVisible(false)
            }
            else -> {
                setResultsVisible(true)
            }
        }
    }

    private fun showSearchResults() {
        setResultsVisible(false)
        setFindButtonVisible(false)
        setMapVisible(true)
    }

    /**
     * The locate button is hidden after setResultsVisible(true), because that call shows it.
     */
    private fun showPlaceSelected() {
        setResultsVisible(true)
        setFindButtonVisible(true)
        setMapVisible(false)
        setLocateButtonVisible(false)
    }

    private fun showEmptyState() {
        setResultsVisible(true)
        setMapVisible(false)
    }


    private fun setResultsVisible(visible: Boolean) {
        binding?.run {
            actionsContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // The locate button follows the visibility of the actions container.
        setLocateButtonVisible(visible)
        updateFindButton(visible)
    }

    private fun updateFindButton(visible: Boolean) {
    }

    private fun setFindButtonVisible(visible: Boolean) {
        binding?.findButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setSearchVisible(visible: Boolean) {
        binding?.searchContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLocateButtonVisible(visible: Boolean) {
        binding?.locateButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setLoadingVisible(visible: Boolean) {
        binding?.loadingLayout?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setMapVisible(visible: Boolean) {
        // Toggles the results list, then the search container and loading layout with the same
        // flag.
        binding?.let {
            it.resultsList?.visibility = if (visible) View.VISIBLE else View.GONE
        }
        setSearchVisible(visible)
        setLoadingVisible(visible)
    }

    private fun bindClickListeners() {

        binding?.locateButton?.let {
            it.debounceClick {
                requestLocationPermission()
            }
        }

        binding?.confirmButton?.let {
            it.debounceClick {
                onConfirmClicked()
            }
        }

        binding?.saveButton?.let {
            it.debounceClick {
                onSaveClicked()
            }
        }
    }

    private fun bindSearchInput() {

        searchSubject.doOnNext {

            if (it) {
                adapter?.clearItems()
                setLoadingVisible(false)
            }

            suppressSearch = false
        }.doOnError {

        }.subscribe()

        binding?.searchInput?.let {

            // The text must rest for 500 ms before it is handled, and a value equal to the last
            // one handled is dropped. Typing "Main" quickly gives one emission, and setting the
            // same address text twice gives only one.
            disposables.add(
                TextViewObservables.textChanges(it)
                .map { t -> t.toString() }
                .debounce(500, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    onSearchTextChanged(it)
                })

            // Returns false from onSearchTouch, so the field still gets its normal touch handling.
            it.setOnTouchListener { view, motionEvent ->
                onSearchTouch(it, view, motionEvent)
            }
        }
    }

    /**
     * Empty text clears the list and shows SEARCH_EMPTY. Text typed while no place is selected
     * starts a search. Otherwise nothing runs, but searchSubject is still notified.
     */
    private fun onSearchTextChanged(it: String?) {

        when {
            it == null || it.isEmpty() -> {
                adapter?.clearItems()
                setScreenState(ScreenState.SEARCH_EMPTY)
            }
            !placeSelected -> {
                setScreenState(ScreenState.SEARCH)
                placeSearcher.search(it)
            }
            else -> {

            }
        }

        searchSubject.onNext(suppressSearch)
    }

    /**
     * compoundDrawables[2] is the right-hand drawable. A press whose x is within that drawable's
     * width of the right edge counts as tapping it: with a width of 1000 and an icon 60 wide, x >=
     * 940 does, and padding is not taken into account.
     */
    private fun onSearchTouch(it: TextInputEditText, view: View?, motionEvent: MotionEvent): Boolean {

        placeSelected = false
        // right icon clicked
        if (motionEvent.action == MotionEvent.ACTION_DOWN && it.compoundDrawables[2] != null && motionEvent.x >= (it.width - it.compoundDrawables[2].bounds.width())) {
            showAddressText()
        }

        return false
    }

    /**
     * A new LocationProvider is made on each call, and both streams are subscribed before start so
     * no update or error is missed.
     */
    private fun requestLocation(isMyLocation: Boolean) = LocationProvider().run {
        locationUpdates()
        .doOnNext { onLocationFound(isMyLocation, it) }
        .subscribe()

        locationErrors().doOnNext { showLocationError(it) }.subscribe()

        start(requireActivity())
    }

    /**
     * Moves to the found position at zoom 16 in LOC_ME. When isMyLocation is true, the position is
     * also passed to onLocationSelected and must be non-null.
     */
    private fun onLocationFound(isMyLocation: Boolean, it: LatLng?) {
        cameraFollowEnabled = true
        setScreenState(ScreenState.LOC_ME)
        moveCamera(it, 16f)

        if (isMyLocation) onLocationSelected(it!!)
    }

    private fun showLocationError(it: String?) {
        // Shows a fixed message whatever text the error carries.
        dialogHelper?.showMessage(resources.getString(R.string.error_location_while_this_app_running))
    }

    private fun locateMe(isMyLocation: Boolean) {
        setScreenState(ScreenState.LOC_ME)
        requestLocation(isMyLocation)
    }

    /**
     * Locates with isMyLocation true, whatever the granted value is.
     */
    override fun onLocationPermission(granted: Boolean) {
        locateMe(true)
    }

    private fun setupPlaceSearcher() {
        placeSearcher.setup(requireActivity())
    }

    /**
     * The map fragment and place searcher are set up before the first location request. State
     * changes made here are stored but not rendered until the fragment is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addMapFragment()
        setupPlaceSearcher()
        locateMe(true)
    }


    override fun onMapReady(huaweiMap: HuaweiMap) {
        map = huaweiMap
        configureMap()
    }

    /**
     * Starts in LOADING, enables the map toolbar and hides the built-in my-location button,
     * because locateButton handles locating. It then registers this fragment for idle, long-click
     * and click events.
     */
    private fun configureMap() {

        binding?.let {
            it.loadingLayout
        }

        setScreenState(ScreenState.LOADING)

        map?.uiSettings?.isMapToolbarEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.run {
            setOnCameraIdleListener(this@ProfileAddAddressFragment)
            setOnMapLongClickListener(this@ProfileAddAddressFragment)
            map?.setOnMapClickListener(this@ProfileAddAddressFragment)
        }
    }

    /**
     * getMapAsync later calls onMapReady, which stores the map; until then every map call is
     * skipped.
     */
    private fun addMapFragment() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().add(R.id.map_container, mapFragment).commit()
        mapFragment?.getMapAsync(this)
    }

    /**
     * A tap stops camera follow, so the next idle does no lookup.
     */
    override fun onMapClick(latLng: LatLng?) {
        cameraFollowEnabled = false
    }

    /**
     * Long-pressing selects that spot: follow is switched on, the state becomes LONG_CLICK and the
     * camera zooms to 18.
     */
    override fun onMapLongClick(latLng: LatLng?) {

        latLng?.let {
            cameraFollowEnabled = true
            setScreenState(ScreenState.LONG_CLICK)
            moveCamera(it, 18f)
            onLocationSelected(it)
        }
    }

    private fun onLocationSelected(latLng: LatLng) {
    }

    private fun clearSearchText() {
        binding?.searchInput?.setText("")
    }

    private fun clearMarkers() {
        map?.clear()
    }

    /**
     * Clears every marker and overlay first, so at most one marker shows.
     */
    private fun showMarker(it: LatLng?) {
        clearMarkers()
        map?.addMarker(it?.let { l ->
            MarkerOptions().position(l)
        })
    }

    private fun emitSelectedAddress() {
        addressSelectedSubject.onNext(selectedAddress)
    }

    private fun requestLocationPermission() {
        viewModel.requestPermissions(requireActivity())
    }

    /**
     * Resets the search text, list and keyboard before the current address is emitted to
     * subscribers.
     */
    private fun onConfirmClicked() {
        clearSearchText()
        adapter?.clearItems()
        binding?.container?.let {
            hideKeyboard(it)
        }

        confirmSubject.onNext(selectedAddress)
    }


    /**
     * Runs the store lookup only for an address that has one; the result comes back through
     * onStoreFound.
     */
    private fun onSaveClicked() {
        if (selectedAddress.hasAddress()) {
            viewModel.lookupStore(ProfileStoreCoordRequest(selectedAddress.lat, selectedAddress.lng))
        }
    }

    /**
     * Hides the keyboard on every idle. With follow on, it sends the camera target, the app
     * language (falling back to "en"), a true flag and the URL-encoded client/api_key value from
     * the AGConnect options.
     */
    override fun onCameraIdle() {

        binding?.container?.let {
            hideKeyboard(it)
        }

        if (cameraFollowEnabled) {
            map?.let {
                viewModel.lookupAddress(
                    LocationRequest(
                        LocationDataRequest(
                            it.cameraPosition.target.latitude,
                            it.cameraPosition.target.longitude
                        ),
                        LocaleHelper.getLanguage(requireContext()) ?: "en",
                        true
                    )
                , URLEncoder.encode(
                    AGConnectOptionsBuilder().build(context)
                    .getString("client/api_key"), "UTF-8")
                )
            }
        }
    }

    /**
     * The address is emitted only when a store exists; otherwise nothing beyond the base handling
     * happens.
     */
    override fun onStoreFound(storeByCoords: StoreByCoords) {
        super.onStoreFound(storeByCoords)
        if (storeByCoords.hasStore) {
            emitSelectedAddress()
        }
    }
    /**
     * Of the shown code, only isPlaceSelectedState reads the numeric values, through getValue.
     */
    enum class ScreenState(private val value: Int) {
        START(1),
        LOADING(2),
        CAMERA_MOVING(3),
        LONG_CLICK(4),
        SEARCH(5),
        SEARCH_EMPTY(6),
        SEARCH_EMPTY_FIND_MANUALLY(7),
        SELECT_PLACE(8),
        FIND_LOC_MANUALLY(9),
        LOC_ME(10);


        fun getValue(): Int {
            return value
        }
    }

    /**
     * Exposes the subject that emits the selected address once a store is found for it.
     */
    fun getAddressSelectedSubject() =
        addressSelectedSubject
}
