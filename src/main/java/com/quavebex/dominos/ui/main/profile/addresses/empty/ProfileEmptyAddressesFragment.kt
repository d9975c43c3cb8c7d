package com.quavebex.dominos.ui.main.profile.addresses.empty

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.autoComplete.Address
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.profile.addresses.add.ProfileAddAddressFragment
import com.quavebex.dominos.ui.main.profile.addresses.detail.ProfileDetailAddressFragment
import databinding.FragmentProfileEmptyAddressesBinding
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Bottom sheet with two flows: if edit mode was set before the view exists, it opens the address
 * detail straight away; otherwise it starts with the address picker.
 */
class ProfileEmptyAddressesFragment : BaseBottomSheetDialogFragment<FragmentProfileEmptyAddressesBinding, Any, ProfileAddressesEmptyRouter>(),
    MvpView {

    private var editMode = false
    private var address: ProfileAddress? = null

    private val viewModel by viewModel<ProfileAddressesEmptyRouter>()
    private var addAddressFragment = ProfileAddAddressFragment()


    //region Private functions
    /** Disable all actions */
    private fun disableActions() {
        binding?.primaryButton?.isEnabled  = false
        binding?.layoutActions?.isGone = true
    }

    /** Observe selected address */
    private fun observeAddressSelection() {
        // Actions stay hidden while the picker is shown. openAddressDetail turns them back on once
        // an address is picked or created.
        disableActions()
        // The picker's subjects outlive each pass: the last pass's subscriptions go first.
        disposables.clear()

        addAddressFragment.getAddressSelectedSubject()
            .doOnNext(this::onAddressPicked)
            .subscribe()
            .let(disposables::add)

        addAddressFragment.confirmSubject
            .doOnNext(this::onAddressCreated)
            .subscribe()
            .let(disposables::add)

        // Like every showSheet call, this does nothing while navigator is null.
        showSheet(addAddressFragment, addAddressFragment.getScreenName())
    }

    /** On address selected */
    private fun onAddressPicked(address: Address) {
        // editMode is flipped before updateTitle, because the title is chosen from editMode.
        editMode = !editMode
        updateTitle()
        // A picked address opens the detail without geo lookup. Only a newly created one gets it.
        openAddressDetail(ProfileAddress(address), enableActions = true, isNew = false)
    }

    /** Open profile detail address view */
    private fun onAddressCreated(address: Address) {
        openAddressDetail(ProfileAddress(address), enableActions = true, isNew = true)
    }

    /** Open profile address detail */
    private fun openAddressDetail(address: ProfileAddress?, enableActions: Boolean, isNew: Boolean) {
        // Clear stack
        navigator?.clearFragments(childFragmentManager)

        // Enable actions
        if (enableActions) {
            enableActions()
        }

        // Create address sheet
        val fragment = ProfileDetailAddressFragment().apply {
            setAddress(address?.copy())
            setGeoLookupEnabled(isNew)
            // The detail sheet reports to this fragment's parent, not to this fragment, under
            // request code 9.
            setTargetFragment(this@ProfileEmptyAddressesFragment.parentFragment, 9)
        }

        showSheet(fragment, fragment.getScreenName())
    }

    /** Show address sheet fragment */
    private fun showSheet(fragment: BottomSheetDialogFragment, screenName: String) {
        navigator?.let { nav ->
            nav.showBottomSheetInManager(childFragmentManager, fragment, screenName, R.id.layoutFrame)
        }
    }

    /** Update title */
    private fun updateTitle() {
        // Title rules: editMode off gives the add title. Edit mode with an address flagged
        // isEditMode gives "edit". Edit mode otherwise gives "add new address".
        val stringRes = when {
            editMode -> when {
                address?.isEditMode == true -> R.string.addresses_edit
                else -> R.string.addresses_add_new_address
            }
            else -> R.string.profile_address_add_title
        }
        binding?.title?.text = resources.getString(stringRes)
    }
    //endregion

    //region Binding
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileEmptyAddressesBinding {
        return FragmentProfileEmptyAddressesBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): ProfileAddressesEmptyRouter {
        return viewModel
    }

    /** Bind dialog buttons */
    private fun bindButtons() {
        // On next
        binding?.primaryButton?.debounceClick { onPrimaryClick() }

        // On cancel
        binding?.btnCancel?.debounceClick { onCloseClick() }
    }
    //endregion

    //region Events
    /** On next click */
    private fun onPrimaryClick() {
        // Insets are applied before the view switches to the picker flow.
        binding?.layoutMain?.let { applyInsets(it) }
        editMode = !editMode
        updateTitle()
        observeAddressSelection()
    }

    /** On close click */
    private fun onCloseClick() {
        dismiss()
    }
    //endregion

    //region Actions
    /** Enable all actions */
    private fun enableActions() {
        binding?.primaryButton?.isEnabled  = true
        binding?.layoutActions?.isVisible = true

    }

    /** Set edit mode */
    fun setEditMode(editMode: Boolean) {
        // Must be called before the view is created to pick the starting flow, because
        // onViewCreated reads it once.
        this.editMode = editMode
    }

    /** Set edit address */
    fun setAddress(address: ProfileAddress?) {
        this.address = address
    }
    //endregion

    //region Fragment settings
    override fun shouldExpandOnDrag(): Boolean = true
    //endregion

    //region Communication
    /** On activity result */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Close with confirm
        if (resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK with codes 8 or 9 is handled. Any other code or result is ignored.
            when (requestCode) {
                8,
                9 -> {
                    dismiss()

                    // The target gets its own request code with an empty Intent, so no address
                    // data is passed on.
                    targetFragment?.onActivityResult(
                        targetRequestCode,
                        Activity.RESULT_OK,
                        Intent()
                    )
                }
            }
        }
    }
    //endregion

    //region Setup fragment
    /** Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned, but before any saved
     * state has been restored in to the view. */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit mode flow
        val isInitialEditMode = editMode
        if (isInitialEditMode) {
            // Opened from edit mode, the detail keeps the actions hidden, and geo lookup stays
            // off.
            openAddressDetail(address, enableActions = false, isNew = false)
        } else {
            observeAddressSelection()
        }
    }

    override fun onViewPrepared() {
        super.onViewPrepared()

        // Setup views and labels
        bindButtons()

        // Update title
        updateTitle()
    }
    //endregion

}
