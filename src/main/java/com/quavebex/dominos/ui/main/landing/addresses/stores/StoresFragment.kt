/*
 * Shows a bottom sheet that lists stores, sorts them by distance from the device, and on a tap
 * swaps the list for an embedded map of the chosen store. The view model's storeRepoState LiveData
 * delivers the list to showStores, which keeps it, sorts it, then starts location tracking; each
 * location fix rewrites the distances and sorts again. A tap puts the store on the shared
 * MenuStore and shows CarryOutMapFragment inside vMap. The map's confirm stream either publishes
 * the store as a fragment result or opens the menu, and then closes the sheet.
 */
package com.quavebex.dominos.ui.main.landing.addresses.stores

import adapters.StoresAdapter
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.huawei.hms.maps.model.LatLng
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.profile.maps.CarryOutMapFragment
import databinding.FragmentStoresBinding
import extensions.debounceClick
import location.LocationProvider
import cart.MenuStore
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.round

class StoresFragment(private val carryOut: Boolean = false) : BaseBottomSheetDialogFragment<FragmentStoresBinding,
        StoresView,
        StoresViewModel>(), StoresView {

    private val storesViewModel: StoresViewModel by viewModel()
    private val orderViewModel: MenuStore by inject()
    /**
     * Null until showStores runs; updateDistances writes distances into these same Store objects.
     */
    private var stores: List<Store?>? = null
    private val storesAdapter by lazy { createStoresAdapter() }
    /**
     * Created once and reused, so later taps can refresh the map that is already shown instead of
     * attaching a new one.
     */
    private val carryOutMapFragment = CarryOutMapFragment(carryOut)

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentStoresBinding =
        FragmentStoresBinding.inflate(inflater, container, false)

    override fun createPresenter(): StoresViewModel = storesViewModel

    override fun onViewPrepared() {
        super.onViewPrepared()
        binding?.tvTitle?.text =
            if (carryOut) getString(R.string.delivery_locations) else getString(R.string.store_locations)
        setupButtons()
        setupRecycler()
        observeViewModel()
    }

    private fun setupButtons() {
        binding?.imgCancel?.debounceClick {
            navigateBack()
        }

        binding?.btnConfirm?.debounceClick {
            // Hides the map and brings the store list back.
            updateVisibility(false)
        }
    }

    private fun setupRecycler() {
        binding?.rvStores?.apply {
            adapter = storesAdapter
        }
        storesAdapter.storeClicks().doOnNext {
            // Paired with the onNetworkChanged(false) call that is sent when the map emits
            // mapReady.
            onNetworkChanged(true)
            updateVisibility(true)
            showCarryOutMap(it)
        }.subscribe()
    }

    private fun observeViewModel() {
        with(createPresenter()) {
            with(storeRepoState) {
                result.observe(this@StoresFragment, storesResponseLiveData)
                status.observe(this@StoresFragment, loadingStateLiveData)
            }
            // The result comes back through onLocationPermission, which refreshes the stores
            // whether or not permission was granted.
            requestLocationPermissions(requireActivity())
        }
    }

    override fun onLocationPermission(hasPermission: Boolean) {
        createPresenter().refreshStores()
    }

    private fun updateDistances(location: LatLng) {
        stores?.forEach {
            it?.distance = calculateDistance(it, location)
        }
        // Only this path passes true to setCarryOut; the first sort and the location-error path
        // pass false.
        sortStores(true)
    }

    // Distance in whole kilometres, 0 when a coordinate is missing
    private fun calculateDistance(it: Store?, location: LatLng?): Float {
        // distanceBetween puts metres in results[0], and the bearings in the other two slots.
        val results = FloatArray(3)
        val startLat = it?.latitude
        val endLong = it?.longitude
        return if (startLat != null && endLong != null && location != null) {
            Location.distanceBetween(
                startLat, endLong, location.latitude, location.longitude, results
            )
            // For example, 3600 m gives 3.6, which rounds to 4.0. kotlin.math.round rounds ties to
            // even, so 2500 m gives 2.0.
            round(results[0] / 1000)
        } else {
            0.0f
        }
    }

    override fun showStores(stores: List<Store?>) {
        super<StoresView>.showStores(stores)
        binding?.vWait?.root?.visibility = View.GONE
        this.stores = stores
        // This sort uses whatever distance each Store already holds.
        sortStores(false)
        // Each call starts a new LocationProvider, and its subscriptions are added to disposables.
        observeLocation()
    }

    private fun sortStores(shouldUpdate: Boolean) {
        // An empty or null list is skipped, so the adapter keeps its old items. sortedBy puts null
        // distances first, and filterNotNull then drops null stores.
        stores?.takeIf { it.isNotEmpty() }?.let { list ->
            list.sortedBy { it?.distance }.filterNotNull().toMutableList().let { sortedList ->
                StoresAdapter.setCarryOut(shouldUpdate)
                storesAdapter.setItems(sortedList)
            }
        }
    }

    private fun observeLocation() {
        LocationProvider().apply {
            locationUpdates().doOnNext {
                updateDistances(it)
            }.subscribe().let(disposables::add)

            locationErrors().doOnNext {
                // Without a fix, the list is shown sorted by the distances it already has.
                sortStores(false)
                dialogHelper?.showMessage(resources.getString(R.string.location_search_error))
            }.subscribe().let(disposables::add)

            start(requireActivity())
        }
    }

    private fun onStoreSelected(store: Store) {
        orderViewModel.setStore(store)
        // Listeners must use the request key "6" and read the bundle key "Store Selection".
        setFragmentResult("6", bundleOf("Store Selection" to store))
    }

    private fun updateVisibility(inMap: Boolean) {
        with(binding) {
            this?.vMap?.isVisible = inMap
            this?.btnConfirm?.isVisible = inMap
            // Re-enabled on every toggle, whether the map is being shown or hidden.
            this?.btnConfirm?.isEnabled = true
            this?.vMapBg?.isVisible = inMap
            setListVisible(!inMap)
        }
    }

    private fun setListVisible(visible: Boolean) {
        binding?.rvStores?.isVisible = visible
    }

    private fun showCarryOutMap(store: Store) {
        orderViewModel.apply {
            setStore(store)
            this.carryOut = this@StoresFragment.carryOut
        }

        // The first tap attaches the map into vMap and subscribes to its streams. While the map is
        // visible, later taps only rebind its details and move the camera.
        if (!carryOutMapFragment.isVisible) {
            navigator?.showCarryOutMap(
                childFragmentManager, carryOutMapFragment, R.id.vMap
            )
            observeCarryOutMap()
        } else {
            carryOutMapFragment.bindStoreDetails()
            carryOutMapFragment.moveCameraToStore()
        }
    }

    private fun observeCarryOutMap() {
        carryOutMapFragment.apply {
            confirmClicks.doOnNext {
                // The carry-out flag is set before branching, whatever value was emitted.
                this@StoresFragment.orderViewModel.setFlag(MenuStore.CarryOutFlag.CARRYOUT.value())
                // A false value publishes the current store as the result, and a true value opens
                // the menu. Both cases close the sheet.
                if (!it) {
                    this@StoresFragment.orderViewModel.currentStore()?.let {
                        this@StoresFragment.onStoreSelected(store = it)
                    }
                } else {
                    navigator?.showMenu()
                }
                this@StoresFragment.navigateBack()
            }.subscribe()

            mapReady.doOnNext {
                this@StoresFragment.onNetworkChanged(false)
            }.subscribe()
        }
    }

    private fun createStoresAdapter(): StoresAdapter = StoresAdapter()

}
