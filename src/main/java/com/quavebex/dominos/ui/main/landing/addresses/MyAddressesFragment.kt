/*
 * A bottom sheet that asks its presenter for the saved addresses once its view is prepared and
 * lists them through MyAddressesAdapter. A tapped address goes to the presenter, which stores it
 * with the carry-out flag, and then to the parent as a fragment result before the sheet closes.
 * setCarryOut must be called before a tap, since the flag is read only at selection.
 */
package com.quavebex.dominos.ui.main.landing.addresses

import adapters.MyAddressesAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentMyAddressesBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The address picker of the landing screen: the chosen address goes back under "7". */
class MyAddressesFragment :
    BaseBottomSheetDialogFragment<FragmentMyAddressesBinding, MyAddressesView, AddressesViewModel>(),
    MyAddressesView {

    private val addressesViewModel: AddressesViewModel by viewModel()
    private val addressesAdapter = MyAddressesAdapter()
    /**
     * False stands for delivery unless setCarryOut changed it.
     */
    private var carryOut = false

    fun setCarryOut(carryOut: Boolean) {
        this.carryOut = carryOut
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMyAddressesBinding =
        FragmentMyAddressesBinding.inflate(inflater, container, false)

    /**
     * Returns the lazily created Koin view model, so every createPresenter() call below reaches
     * the same instance.
     */
    override fun createPresenter(): AddressesViewModel = addressesViewModel

    override fun isFullHeight(): Boolean = false

    override fun onViewPrepared() {
        super.onViewPrepared()
        binding?.addressesList?.adapter = addressesAdapter
        // Each tapped address goes to onAddressSelected; the subscription is kept in disposables.
        disposables.add(addressesAdapter.addressClicks().subscribe { onAddressSelected(it) })
        binding?.closeButton?.debounceClick { dismiss() }
        // New addresses are added on the profile tab, so the sheet switches there and closes.
        binding?.addAddressButton?.debounceClick {
            navigator?.showProfileTab()
            dismiss()
        }
        // The loader stays visible until showAddresses or showError hides it.
        createPresenter().loadAddresses()
    }

    override fun showAddresses(addresses: List<MyAddress>) {
        binding?.loader?.isVisible = false
        binding?.emptyText?.isVisible = addresses.isEmpty()
        addressesAdapter.setItems(addresses)
    }

    /**
     * The sheet closes before the sign-in screen is shown.
     */
    override fun onSignInRequired() {
        dismiss()
        navigator?.showSignIn()
    }

    override fun showError(message: String) {
        binding?.loader?.isVisible = false
        // After the loader is hidden, the base sheet shows the message.
        super<BaseBottomSheetDialogFragment>.showError(message)
    }

    private fun onAddressSelected(address: MyAddress) {
        createPresenter().selectAddress(address, carryOut)
        // The parent must listen under the same request key "7" and read the same bundle key to
        // receive the address.
        setFragmentResult("7", bundleOf("My addresses Selection" to address))
        dismiss()
    }
}
