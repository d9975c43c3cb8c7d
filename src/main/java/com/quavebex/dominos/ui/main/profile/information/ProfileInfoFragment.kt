/*
 * Shows a profile information screen with a list of info pages, social and contact icons, and an
 * allergens download button. Each view-model repository state handle is attached to the matching
 * Observer owned by the view model, and those Observers call back into this fragment through
 * ProfileInfoView. Pages are fetched on every resume and on refresh, and showPages stores the
 * links before binding them. On API 33 and above, tapping allergens downloads at once; below it,
 * the download waits for onStoragePermission. onDownloadReady then hands the response to
 * FileDownloader on an IO coroutine.
 */
package com.quavebex.dominos.ui.main.profile.information

import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.profile.ui.ProfileInfoAdapter
import com.quavebex.dominos.io.models.profile.Links
import com.quavebex.dominos.io.models.profile.Page
import com.quavebex.dominos.io.models.profile.PagesResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentProfileInfoBinding
import extensions.debounceClick
import utils.FeatureFlags
import utils.FileDownloader
import utils.PhoneDialer
import utils.SocialLinks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.koin.androidx.viewmodel.ext.android.viewModel
import retrofit2.Response

class ProfileInfoFragment :
        BaseFragment<FragmentProfileInfoBinding, ProfileInfoView, ProfileInfoViewModel>(),
    ProfileInfoView {

    override val viewModel: ProfileInfoViewModel by viewModel()
    private val pagesAdapter: ProfileInfoAdapter by lazy { createPagesAdapter() }
    /**
     * Keeps the links from the last showPages call so onStoragePermission can still reach the
     * allergens URL after the permission dialog returns; it stays null until pages first arrive.
     */
    private var links: Links? = null

    /**
     * The fragment is the lifecycle owner for every stream, and only the profile handle's status
     * feeds stateLiveData, so the loading and failure handling in the view model follows profile
     * requests alone.
     */
    private fun observeViewModel() {
        val profileState = viewModel.getProfileState()
        profileState.result.observe(this, viewModel.profileLiveData)

        profileState.status.observe(this, viewModel.stateLiveData)

        viewModel.getAuthState().result.observe(this, viewModel.authLiveData)

        viewModel.getDownloadState().result.observe(this, viewModel.downloadLiveData)
    }

    private fun createPagesAdapter(): ProfileInfoAdapter {
        return ProfileInfoAdapter()
    }

    private fun refreshPages() {
        viewModel.fetchProfile()
    }

    private fun setupPagesList() {
        binding?.pagesList?.adapter = pagesAdapter

        // A tapped page opens in a web view dialog, and the subscription goes into disposables so
        // it is released with the fragment's other subscriptions.
        pagesAdapter.clicks
                .doOnNext { page ->
                    navigator?.showWebViewDialog(page, null, false)
                }
                .subscribe()
                .let(disposables::add)
    }

    private fun submitPages(pages: List<Page>) {
        // An empty or missing page list leaves the previous adapter items in place rather than
        // clearing them.
        if (pages.isNotEmpty()) {
            pagesAdapter.setItems(pages)
        }
    }

    private fun setupClickListeners() {
        binding?.facebookIcon?.let { icon ->
            icon.debounceClick {
                SocialLinks.openFacebook(requireContext(), "https://www.facebook.com/ExampleShop")
            }
        }
        binding?.instagramIcon?.let { icon ->
            icon.debounceClick {
                SocialLinks.openInstagram(requireContext(), "exampleshop")
            }
        }
        binding?.youtubeIcon?.let { icon ->
            icon.debounceClick {
                SocialLinks.openYoutube(requireContext(), "ExampleShop")
            }
        }
        binding?.accountButton?.let { button ->
            button.debounceClick {
                activity?.let { viewModel.requestLocationPermissions(it) }
            }
        }
        binding?.phoneIcon?.let { icon ->
            icon.debounceClick {
                PhoneDialer.dial(requireContext(), "5550100")
            }
        }
        // These three icons pass an explicit 300 ms debounce window, while the icons above call
        // debounceClick without one.
        binding?.twitterIcon?.let { icon ->
            icon.debounceClick(300L) {
                SocialLinks.openTwitter(requireContext(), "")
            }
        }
        binding?.linkedinIcon?.let { icon ->
            icon.debounceClick(300L) {
                SocialLinks.openLinkedIn(requireContext(), "")
            }
        }
        binding?.tiktokIcon?.let { icon ->
            icon.debounceClick(300L) {
                SocialLinks.openTiktok(requireContext(), "")
            }
        }
    }

    /**
     * The social container and phone icon follow one flag, and the three media icons follow
     * another. Both are reapplied on every call before the links check, so they update even when
     * links is null.
     */
    private fun bindLinks(links: Links?) {
        val socialVisible = FeatureFlags.isSocialEnabled()
        binding?.socialContainer?.visibility = if (socialVisible) View.VISIBLE else View.GONE
        binding?.phoneIcon?.visibility = if (socialVisible) View.VISIBLE else View.GONE

        val mediaVisible = FeatureFlags.isMediaEnabled()
        binding?.twitterIcon?.visibility = if (mediaVisible) View.VISIBLE else View.GONE
        binding?.linkedinIcon?.visibility = if (mediaVisible) View.VISIBLE else View.GONE
        binding?.tiktokIcon?.visibility = if (mediaVisible) View.VISIBLE else View.GONE

        // With no links, or links without an allergens entry, the button is hidden and no click
        // handler is set.
        if (links == null) {
            binding?.allergensButton?.visibility = View.GONE
            return
        }
        val allergens = links.allergens
        if (allergens != null) {
            binding?.allergensButton?.text = allergens.title
            binding?.allergensButton?.isEnabled = true
            binding?.allergensButton?.visibility = View.VISIBLE
        } else {
            binding?.allergensButton?.visibility = View.GONE
            return
        }

        // The handler is set again on each showPages call and captures the current allergens
        // value.
        binding?.allergensButton?.let { button ->
            button.debounceClick {
                // API 33 (TIRAMISU) and above skip the storage permission request entirely, and a
                // null link makes the tap do nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    allergens.link?.let { viewModel.downloadFile(it) }
                } else {
                    // Older versions download once the storage permission result arrives
                    activity?.let { viewModel.requestStoragePermissions(it) }
                }
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProfileInfoBinding {
        return FragmentProfileInfoBinding.inflate(inflater, container, false)
    }

    /**
     * The YouTube icon is hidden only when all four feature flags are off. It is set once here,
     * and bindLinks never changes it.
     */
    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        setupPagesList()
        setupClickListeners()
        binding?.youtubeIcon?.visibility = if (!FeatureFlags.isProfileEnabled() &&
                !FeatureFlags.isSocialEnabled() &&
                !FeatureFlags.isMediaEnabled() &&
                !FeatureFlags.isLinksEnabled()
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The account button requests this permission, and the stores screen opens only when it is
     * granted.
     */
    override fun onLocationPermission(result: Boolean) {
        if (result) {
            navigator?.showProfileInfoStores()
        }
    }

    override fun onStoragePermission(result: Boolean) {
        if (result) {
            // The stored links are used here because the allergens value captured in the click
            // handler is not available in this callback.
            links?.allergens?.link?.let { viewModel.downloadFile(it) }
        }
    }

    override fun showDownloadError(error: String) {
    }

    /**
     * FileDownloader runs on the IO dispatcher so that writing the response stays off the main
     * thread.
     */
    override fun onDownloadReady(response: Response<ResponseBody>) {
        run {
            GlobalScope.launch(Dispatchers.IO) {
                FileDownloader.download(requireActivity(),response)
                println("Running in the background thread: ${Thread.currentThread().name}")
            }
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        refreshPages()
    }

    /**
     * Refetching on every resume refreshes the pages after the user returns from the web view
     * dialog or the stores screen.
     */
    override fun onResume() {
        super.onResume()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            refreshPages()
        }
    }

    /**
     * Stops the progress indicator, remembers links for the storage-permission path, rebinds the
     * links section, and replaces the list only when the response carries pages.
     */
    override fun showPages(pages: PagesResponse) {
        super.showPages(pages)
        hideProgress()
        links = pages.links
        bindLinks(pages.links)
        pages.pages?.let { submitPages(it) }
    }

    override fun showErrorMessage(error: String) {
        super.showErrorMessage(error)
        hideProgress()
        dialogHelper?.showError(error)
    }

}
