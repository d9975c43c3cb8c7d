/*
 * Fetches home banners through BannerRepository and turns the repository's status and result
 * streams into calls on the attached HomeView. The two Observer fields are not LiveData
 * themselves. A view attaches them to bannerCache.status and bannerCache.result, and
 * requestBanners then starts the fetch. Each emission reaches handleBannersState or
 * handleBannersResponse. Every view call goes through the nullable mvpView, so emissions that
 * arrive after the view detaches do nothing.
 */
package com.quavebex.dominos.ui.main.home

import android.content.Context
import androidx.lifecycle.Observer
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.banners.BannersResponse
import com.quavebex.dominos.io.repositories.banners.BannerRepository
import com.quavebex.dominos.io.repositories.banners.BannersArgs
import com.quavebex.dominos.ui.base.BasePresenter
import errors.ErrorHandler
import requests.RequestResult
import requests.RequestStatus

class BannerViewModel(
    private val appContext: Context,
    private val bannerRepository: BannerRepository
) : BasePresenter<HomeView>() {

    val bannersLiveData =
        Observer<BannersResponse> { response ->
            handleBannersResponse(response)
        }

    val stateLiveData =
        Observer<RequestResult> { result ->
            handleBannersState(result)
        }

    fun requestBanners() {
        bannerRepository.execute(appContext, BannersArgs())
    }

    /**
     * Read from the repository on each access; it holds the result and status streams the view
     * observes and is what onCleared cancels.
     */
    val bannerCache get() = bannerRepository.state

    private fun handleBannersState(result: RequestResult) {
        when (result.status) {
            RequestStatus.LOADING -> {
            }

            // On failure the view is restored first. An error message follows only when
            // ErrorHandler did not handle the error and the result carries a request.
            RequestStatus.FAILED -> {
                val view = mvpView ?: return
                view.onNavigateBack()
                view.onViewReady()
                val error = result.error ?: return
                // A true return from ErrorHandler.handle ends the branch, so no message is shown.
                if (ErrorHandler.handle(error) { view.onNavigateBack() }) return
                if (result.request != null) {
                    mvpView?.showError(
                        ErrorHandler.getErrorMessage(error, appContext)
                            ?: appContext.resources.getString(R.string.error_unknown)
                    )
                }
            }

            else -> {
                mvpView?.onNavigateBack()
                mvpView?.onViewReady()
            }
        }
    }

    private fun handleBannersResponse(response: BannersResponse) {
        // A null banner list counts as empty, so the loader is hidden and no banners are passed
        // on.
        val banners = response.banners ?: emptyList()
        if (banners.isEmpty()) {
            mvpView?.hideBannerLoader()
            return
        }

        mvpView?.onBannersLoaded(banners) ?: mvpView?.hideBannerLoader()
    }

    override fun onCleared() {
        // Cancels the banner request before super.onCleared().
        bannerCache.cancel()
        super.onCleared()
    }
}
