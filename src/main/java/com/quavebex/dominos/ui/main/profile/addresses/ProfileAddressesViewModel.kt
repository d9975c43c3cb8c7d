/*
 * Sends address-list, delete-address and auth requests through two repositories and turns their
 * LiveData output into calls on ProfileAddressesView. The fragment observes addressState and
 * authState with the three Observer fields. Results go to handleProfileResponse and
 * handleAuthResponse, and address request status goes to handleResult. runAfterAuth defers a
 * function until an auto sign-in reply arrives. Both repository handles are cancelled in
 * onCleared.
 */
package com.quavebex.dominos.ui.main.profile.addresses

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.AuthResponse
import com.quavebex.dominos.io.models.auth.AutoSignInResponse
import com.quavebex.dominos.io.models.profile.ProfileAddress
import com.quavebex.dominos.io.models.profile.ProfileAddressesListResponse
import com.quavebex.dominos.io.models.profile.ProfileDeleteAddressResponse
import com.quavebex.dominos.io.models.profile.ProfileResponse
import com.quavebex.dominos.io.repositories.main.AuthAction
import com.quavebex.dominos.io.repositories.main.AuthRepository
import com.quavebex.dominos.io.repositories.profile.address.AddressRepository
import com.quavebex.dominos.io.repositories.profile.address.AddressesRequest
import com.quavebex.dominos.io.repositories.profile.address.DeleteAddressRequest
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus
import states.CancelHandle
import messagebanner.SessionFlags

/**
 * Routes repository responses and request status to the attached view. Each view call is a safe
 * call, so nothing happens when no ProfileAddressesView is attached.
 */
class ProfileAddressesViewModel(
    private val context: Context,
    private val profileAddressRepo: AddressRepository,
    private val authRepo: AuthRepository,
    private val shares: SessionFlags,
) : BasePresenter<ProfileAddressesView>() {

    /**
     * Read through to the repository on each access. onRetry takes the last request from this
     * handle's status.
     */
    internal val addressState: CancelHandle
        get() = profileAddressRepo.state

    internal val authState: CancelHandle
        get() = authRepo.state

    /**
     * Each observer calls back into this view model; the fragment registers them against the
     * handles' LiveData.
     */
    internal val profileLiveData = Observer { response: ProfileResponse ->
        handleProfileResponse(this, response)
    }

    internal val authLiveData = Observer { authResponse: AuthResponse ->
        handleAuthResponse(this, authResponse)
    }

    internal val resultLiveData = Observer { requestResult: RequestResult ->
        handleResult(this, requestResult)
    }

    /**
     * Cancels both repository handles before the base cleanup.
     */
    override fun onCleared() {
        addressState.cancel()
        authState.cancel()
        super.onCleared()
    }

    fun fetchAddresses() {
        profileAddressRepo.execute(context, AddressesRequest())
    }

    /**
     * The function does not run here. It travels inside an AuthAction and runs in
     * handleAuthResponse only when an AutoSignInResponse without error comes back.
     */
    fun runAfterAuth(function: () -> Unit) {
        authRepo.execute(context, AuthAction(function))
    }

    /**
     * Calls onNavigateBack and onViewReady on the view before the delete request is sent.
     */
    fun deleteAddress(profileAddress: ProfileAddress) {
        mvpView?.onNavigateBack()
        mvpView?.onViewReady()
        profileAddressRepo.execute(context, DeleteAddressRequest(profileAddress))
    }

    /**
     * Any response that is not an AutoSignInResponse is ignored. The checks are independent: if
     * needsManualLogin is true and containsError is false, releaseResources runs and then the
     * deferred function runs too.
     */
    private fun handleAuthResponse(viewModel: ProfileAddressesViewModel, authResponse: AuthResponse) {
        if (authResponse !is AutoSignInResponse) {
            return
        }

        if (authResponse.needsManualLogin) {
            viewModel.mvpView?.releaseResources()
        }

        if (!authResponse.containsError) {
            authResponse.function.invoke()
        }
    }

    /**
     * LOADING calls onPrepare and onUnauthorized. FAILED resets the view and handles the error.
     * Every other status only calls onNavigateBack and onViewReady.
     */
    private fun handleResult(viewModel: ProfileAddressesViewModel, requestResult: RequestResult) {
        when (requestResult.status) {
            RequestStatus.LOADING -> {
                val mvpView = viewModel.mvpView
                mvpView?.onPrepare()
                mvpView?.onUnauthorized()
            }

            RequestStatus.FAILED -> {
                // With no view attached, the failure is dropped before the error is read.
                val mvpView = viewModel.mvpView ?: return
                mvpView.onNavigateBack()
                mvpView.onViewReady()

                // A failure without a throwable stops after the view reset.
                val throwable = requestResult.error ?: return
                // When ErrorHandler takes the error it returns true; its retry callback re-sends and shows
                // progress.
                if (ErrorHandler.handle(throwable) { viewModel.onRetry(mvpView) }) return

                // Only a failed list request shows a message, falling back to generic_error when
                // ErrorHandler gives none. Other requests, such as deletes, only reset the view.
                if (requestResult.request is AddressesRequest) {
                    val errorMessage = ErrorHandler.getErrorMessage(throwable, context)
                        ?: viewModel.context.resources.getString(R.string.generic_error)
                    viewModel.mvpView?.showError(errorMessage)
                } else {
                    mvpView.onNavigateBack()
                    mvpView.onViewReady()
                }
            }

            else -> {
                val mvpView = viewModel.mvpView
                mvpView?.onNavigateBack()
                mvpView?.onViewReady()
            }
        }
    }

    /**
     * Re-sends whichever request the address handle's latest status holds, list or delete, after
     * auth.
     */
    private fun onRetry(view: ProfileAddressesView) {
        view.showProgress()
        val request = addressState.status.value?.request
        runAfterAuth { profileAddressRepo.execute(context, request) }
    }

    /**
     * For a delete reply, an error shows text only when error.visible is set. Success calls
     * onAddressDeleted, which makes the fragment refetch. For a list reply, the first matching
     * case wins: needsAutoLogin, then needsManualLogin, then containsError, then success. So a
     * reply with needsAutoLogin and containsError both set only re-authenticates and reloads.
     * Other ProfileResponse types are ignored.
     */
    private fun handleProfileResponse(viewModel: ProfileAddressesViewModel, profileResponse: ProfileResponse) {
        when (profileResponse) {
            is ProfileDeleteAddressResponse -> {
                if (profileResponse.containsError) {
                    if (profileResponse.error != null && profileResponse.error.visible != null) {
                        viewModel.mvpView?.showError(profileResponse.error.visible)
                    }
                } else {
                    viewModel.mvpView?.onAddressDeleted()
                }
            }

            is ProfileAddressesListResponse -> {
                if (profileResponse.needsAutoLogin) {
                    // The reloaded list comes back through this same method.
                    viewModel.runAfterAuth { viewModel.reloadAddresses(viewModel) }
                } else if (profileResponse.needsManualLogin) {
                    viewModel.mvpView?.releaseResources()
                } else if (profileResponse.containsError) {
                    if (profileResponse.error != null && profileResponse.error.visible != null) {
                        viewModel.mvpView?.showMessage(profileResponse.error.visible)
                    }
                } else {
                    viewModel.mvpView?.showAddresses(profileResponse)
                }
            }
        }
    }

    private fun reloadAddresses(viewModel: ProfileAddressesViewModel) {
        viewModel.fetchAddresses()
    }
}
