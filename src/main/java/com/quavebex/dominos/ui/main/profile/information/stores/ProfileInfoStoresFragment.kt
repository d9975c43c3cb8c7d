/*
 * Lists the stores in a sheet, nearest first once the device's position is known. Stores come in
 * through the router's observer to showStores, which keeps the last list. Each location update
 * saves the position and calls showStores again with that list, so distances are worked out again
 * and the order is refreshed.
 */
package com.quavebex.dominos.ui.main.profile.information.stores

import adapters.StoresAdapter
import android.location.Location
import android.view.LayoutInflater
import android.view.ViewGroup
import com.huawei.hms.maps.model.LatLng
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentProfileInfoStoresBinding
import location.LocationProvider
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The stores sheet of the information tab (Navigator.showProfileInfoStores), opened once the location
 * permission is given: every store with its address, the nearest first when the device's position is known.
 */
class ProfileInfoStoresFragment :
    BaseBottomSheetDialogFragment<FragmentProfileInfoStoresBinding, ProfileInfoStoresView, ProfileInfoStoresRouter>(),
    ProfileInfoStoresView {

    private val router: ProfileInfoStoresRouter by viewModel()
    private val storesAdapter = StoresAdapter()
    /**
     * The last list received, kept so that a later position can sort it again. It is empty until
     * the stores load, so an early position shows an empty list.
     */
    private var stores: List<Store> = emptyList()
    private var position: LatLng? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileInfoStoresBinding =
        FragmentProfileInfoStoresBinding.inflate(inflater, container, false)

    override fun createPresenter() = router

    override fun onViewPrepared() {
        super.onViewPrepared()
        binding?.storesList?.adapter = storesAdapter
        router.storesState().result.observe(this, router.storesObserver)
        router.storesState().status.observe(this, router.stateObserver)
        LocationProvider().run {
            locationUpdates().doOnNext { latLng ->
                position = latLng
                showStores(stores)
            }.subscribe()
            start(requireActivity())
        }
        router.loadStores()
    }

    override fun showStores(stores: List<Store>) {
        this.stores = stores
        val here = position
        if (here != null) {
            stores.forEach { store ->
                val lat = store.latitude ?: return@forEach
                val lng = store.longitude ?: return@forEach
                val result = FloatArray(1)
                Location.distanceBetween(here.latitude, here.longitude, lat, lng, result)
                // distanceBetween gives metres, and dividing by 1000 stores kilometres: for
                // example, 2500 m becomes 2.5.
                store.distance = result[0] / 1000f
            }
        }
        // A null distance sorts as Float.MAX_VALUE, so it comes last. sortedBy is stable, so
        // stores with equal distances keep the order received.
        storesAdapter.setItems(stores.sortedBy { it.distance ?: Float.MAX_VALUE })
    }
}
