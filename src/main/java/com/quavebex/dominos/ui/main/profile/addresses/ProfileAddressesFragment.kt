/*
 * Shows the user's saved addresses in a list, or an empty-state layout when there are none, and
 * lets the user add, edit or delete one. setupViews connects the repository LiveData to the view
 * model's observers, binds the adapter, and sets up the add button and swipe refresh. The view
 * model then calls back into methods such as showAddresses and onAddressDeleted. Adding and
 * editing open ProfileEmptyAddressesFragment as a bottom sheet with this fragment as target, and a
 * RESULT_OK result triggers a refetch. Deletion waits for a confirmation dialog, and a successful
 * delete also ends in a refetch.
 */
package com.quavebex.dominos.ui.main.profile.addresses

import adapters.ProfileAddressesAdapter
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileAddressesListResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import com.quavebex.dominos.ui.main.dialog.GenericBottomDialog
import com.quavebex.dominos.ui.main.profile.addresses.empty.ProfileEmptyAddressesFragment
import databinding.FragmentProfileAddressesBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileAddressesFragment :
    BaseFragment<FragmentProfileAddressesBinding, ProfileAddressesView, ProfileAddressesViewModel>(),
    ProfileAddressesView {

    /**
     * Resolved through Koin and exposed to the base class through the overridden viewModel
     * property below.
     */
    private val addressesViewModel: ProfileAddressesViewModel by viewModel()

    /**
     * Created once when the fragment is constructed. setupAddressList binds this same instance to
     * the RecyclerView and subscribes to its subjects, so setItems in displayAddresses changes
     * what is shown.
     */
    private val addressAdapter: ProfileAddressesAdapter = createAddressAdapter()

    /**
     * The left button is cancel and the right is accept. Only an emission on rightSubjectProperty
     * runs deleteAddress, with the address captured here. Cancel goes to handleDialogDismiss,
     * whose body is empty.
     */
    private fun showDeleteConfirmation(address: ProfileAddress) {
        val title = resources.getString(R.string.profile_addresses_delete_address)
        val description = resources.getString(R.string.profile_addresses_delete_address_description)
        val leftButton = resources.getString(R.string.cancel)
        val rightButton = resources.getString(R.string.accept)
        val deleteDialog = GenericBottomDialog.newInstance(
            title,
            description,
            leftButton,
            rightButton,
        )
        deleteDialog.leftSubjectProperty.doOnNext { b ->
            this.handleDialogDismiss(b)
        }.subscribe()
        deleteDialog.rightSubjectProperty.doOnNext { b ->
            this.deleteAddress(address)
        }.subscribe()
        deleteDialog.show(childFragmentManager, GenericBottomDialog.tag)
    }

    private fun handleDialogDismiss(isClicked: Boolean) {

    }

    private fun deleteAddress(address: ProfileAddress) {
        viewModel.deleteAddress(address)
    }

    private fun getAddressAdapter(): ProfileAddressesAdapter = addressAdapter

    /**
     * Each LiveData comes from a repository CancelHandle and is observed with this fragment as
     * lifecycle owner. Address results go to profileLiveData, address request status to
     * resultLiveData, and auth results to authLiveData.
     */
    private fun observeViewModel() {
        viewModel.addressState.result.observe(this, viewModel.profileLiveData)
        viewModel.addressState.status.observe(this, viewModel.resultLiveData)
        viewModel.authState.result.observe(this, viewModel.authLiveData)
    }

    private fun createAddressAdapter(): ProfileAddressesAdapter {
        return ProfileAddressesAdapter()
    }

    private fun refreshAddresses() {
        viewModel.fetchAddresses()
    }

    /**
     * Edit and delete taps on list rows reach the fragment only through the adapter's editSubject
     * and deleteSubject.
     */
    private fun setupAddressList() {
        binding?.addressesRecyclerView?.let { rv ->
            rv.adapter = getAddressAdapter()
        }

        getAddressAdapter().let { adapter ->
            adapter.editSubject.doOnNext { this.openEditAddress(it) }.subscribe()
            adapter.deleteSubject.doOnNext { this.onDeleteRequested(it) }.subscribe()
        }
    }

    /**
     * The sheet opens only after the auth action completes. The isVisible check drops the action
     * if the screen is no longer visible by then.
     */
    private fun openEditAddress(profileAddress: ProfileAddress) {
        viewModel.runAfterAuth {
            if (!this.isVisible) {
                return@runAfterAuth
            }
            // Sets the flag on the passed address object itself, not on a copy made here.
            profileAddress.isEditMode = true
            val fragment = ProfileEmptyAddressesFragment()
            fragment.setEditMode(true)
            fragment.setAddress(profileAddress)
            // Targets this fragment with REQUEST_CODE_ADDRESS so the sheet's result reaches
            // onActivityResult below.
            fragment.setTargetFragment(this, REQUEST_CODE_ADDRESS)
            navigator?.showBottomSheet(fragment, fragment.getScreenName())
        }
    }

    private fun onDeleteRequested(profileAddress: ProfileAddress) {
        showDeleteConfirmation(profileAddress)
    }

    /**
     * An empty list returns early and keeps the previous items. showAddresses already sends empty
     * responses to showEmptyState.
     */
    private fun displayAddresses(addresses: List<ProfileAddress>) {
        if (addresses.isEmpty()) return
        getAddressAdapter().setItems(addresses)
    }

    private fun setupAddAddressButton() {
        binding?.addAddressButton?.let { button ->
            button.debounceClick {
                this.navigateToAddAddress()
            }
        }
    }

    /**
     * Same sheet as editing, but with edit mode off and no address, and not wrapped in
     * runAfterAuth.
     */
    private fun navigateToAddAddress() {
        val fragment = ProfileEmptyAddressesFragment()
        fragment.setEditMode(false)
        fragment.setTargetFragment(this, REQUEST_CODE_ADDRESS)
        navigator?.showBottomSheet(fragment, fragment.getScreenName())
    }

    /**
     * Refetches so the list no longer shows the deleted address.
     */
    override fun onAddressDeleted() {
        super<ProfileAddressesView>.onAddressDeleted()
        refreshAddresses()
    }

    /**
     * Stops the swipe-refresh indicator first. A null or empty addresses field shows the empty
     * layout; for example, a response with 0 addresses hides the RecyclerView. Otherwise the list
     * is shown and filled.
     */
    override fun showAddresses(profileAddresses: ProfileAddressesListResponse) {
        super<ProfileAddressesView>.showAddresses(profileAddresses)
        stopRefreshing()
        if (profileAddresses.addresses == null || profileAddresses.addresses.isEmpty()) {
            showEmptyState()
        } else {
            showAddressList()
            displayAddresses(profileAddresses.addresses)
        }
    }

    /**
     * After this toggle or showEmptyState, exactly one of the list and the empty layout is
     * visible.
     */
    private fun showAddressList() {
        binding?.addressesRecyclerView?.visibility = View.VISIBLE
        binding?.emptyAddressesLayout?.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding?.emptyAddressesLayout?.visibility = View.VISIBLE
        binding?.addressesRecyclerView?.visibility = View.GONE
    }

    /**
     * Refreshes only on RESULT_OK with request code REQUEST_CODE_ADDRESS (8) or 9. Every other
     * result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_ADDRESS || requestCode == 9)) {
            refreshAddresses()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileAddressesBinding =
        FragmentProfileAddressesBinding.inflate(inflater, container, false)

    override val viewModel: ProfileAddressesViewModel get() = addressesViewModel

    override fun onRefresh() {
        refreshAddresses()
    }

    /**
     * Refetches on every resume, so the list reloads each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            refreshAddresses()
        }
    }

    /**
     * Errors passed here appear through dialogHelper when it is present.
     */
    override fun showError(error: String) {
        super<ProfileAddressesView>.showError(error)
        dialogHelper?.showMessage(error)
    }

    /**
     * Only the interface default runs, and its body is empty, so list error messages passed here
     * show nothing.
     */
    override fun showMessage(error: String) {
        super<ProfileAddressesView>.showMessage(error)
    }

    /**
     * Observers are registered first, then the list, the add button and swipe refresh.
     */
    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        setupAddressList()
        setupAddAddressButton()
        setupSwipeRefresh()
    }

    override fun onLocationPermission(status: Boolean) {

    }

    private companion object {
        /**
         * Request code given to the add and edit sheets and checked in onActivityResult.
         */
        const val REQUEST_CODE_ADDRESS = 8
    }
}
