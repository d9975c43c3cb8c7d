/*
 * A bottom sheet that loads the customer's profile, fills the name and phone fields from it and
 * sends the edited values back as a profile update. The fragment attaches the view model's
 * observers to the repositories' LiveData, and those observers call back into showProfileDetail,
 * onProfileUpdated, showProgress and onViewReady. The loaded ProfileDetail is kept so that save
 * can build a full update request from it.
 */
package com.quavebex.dominos.ui.main.checkoutUserInfo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.profile.ProfileDetailUpdateRequest
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentCheckoutEditUserInfoBinding
import extensions.TextInputErrorHelper
import extensions.debounceClick
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The customer's name and phone for the order, changed from the checkout; answers code 35 once saved. */
class CheckoutEditUserInfoFragment :
    BaseBottomSheetDialogFragment<FragmentCheckoutEditUserInfoBinding, CheckoutUserInfoView, CheckoutUserInfoViewModel>(),
    CheckoutUserInfoView {

    private val viewModel: CheckoutUserInfoViewModel by viewModel()
    /**
     * Stays null until the load answers. A save before then sends an empty birthday and a null
     * country code.
     */
    private var profileDetail: ProfileDetail? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckoutEditUserInfoBinding {
        return FragmentCheckoutEditUserInfoBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): CheckoutUserInfoViewModel = viewModel

    override fun isFullHeight() = false

    override fun onViewPrepared() {
        super.onViewPrepared()
        // The auth result is observed as well, because a failed request may sign in again, and the
        // resent request's action runs from that observer. All three observers are in place before
        // the load at the end of this method starts.
        viewModel.getProfileDetailRequest().result.observe(viewLifecycleOwner, viewModel.getProfileResult())
        viewModel.getProfileDetailRequest().status.observe(viewLifecycleOwner, viewModel.getProfileState())
        viewModel.getAuthRequest().result.observe(viewLifecycleOwner, viewModel.getAutoSignInResult())
        binding?.closeButton?.debounceClick { dismiss() }
        binding?.saveButton?.debounceClick { save() }
        viewModel.loadProfileDetail()
    }

    override fun showProfileDetail(profileDetail: ProfileDetail) {
        this.profileDetail = profileDetail
        // The profile is kept even when there is no binding, so a later save still has it.
        val binding = binding ?: return
        // A missing name or phone shows as empty text.
        TextInputErrorHelper.setText(binding.firstNameInput, profileDetail.firstName.orEmpty())
        TextInputErrorHelper.setText(binding.lastNameInput, profileDetail.lastName.orEmpty())
        TextInputErrorHelper.setText(binding.phoneInput, profileDetail.contactPhone.orEmpty())
    }

    /** The birthday and country code stay as they were. */
    private fun save() {
        val binding = binding ?: return
        viewModel.updateProfileDetail(ProfileDetailUpdateRequest().apply {
            // Each value is trimmed of surrounding spaces and sent even when it ends up empty.
            firstName = TextInputErrorHelper.getText(binding.firstNameInput).trim()
            lastName = TextInputErrorHelper.getText(binding.lastNameInput).trim()
            contactPhone = TextInputErrorHelper.getText(binding.phoneInput).trim()
            birthday = profileDetail?.birthday.orEmpty()
            countryCode = profileDetail?.countryCode
        })
    }

    override fun onProfileUpdated() {
        // The target fragment gets request 35 with RESULT_OK and no data. With no target set, the
        // sheet only closes.
        targetFragment?.onActivityResult(35, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun showProgress() {
        // The progress overlay shows while a request is loading, and onViewReady hides it again on
        // success or failure.
        binding?.progressLayout?.root?.visibility = View.VISIBLE
    }

    override fun onViewReady() {
        binding?.progressLayout?.root?.visibility = View.GONE
    }
}
