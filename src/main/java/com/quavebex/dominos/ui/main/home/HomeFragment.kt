/*
 * Home screen with a banner carousel, menu, cart and order buttons, and language toggles.
 * setupViews wires it in a fixed order: it binds the view model's observers to the repository
 * streams, sets the language indicators, attaches click handlers and builds the carousel. Only
 * then does it show the loader and request banners. The view model answers through onBannersLoaded
 * or hideBannerLoader. A banner tap goes through handleBanner and opens either the landing page,
 * via the banner's link, or the menu. A successful checkout result resets the basket and the menu
 * store.
 */
package com.quavebex.dominos.ui.main.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.banner.BannerAdapter
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.io.models.banners.BannerLink
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentHomeBinding
import locale.LocaleHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore
import cart.BasketController
import android.app.Activity
import android.content.Intent
import utils.FeatureFlags
import extensions.debounceClick

class HomeFragment : BaseFragment<FragmentHomeBinding,HomeView,BannerViewModel>(),
    HomeView {

    private val menuStore: MenuStore by inject()
    private val basketController: BasketController by inject()
    /**
     * Koin-provided view model; the viewModel override hands it to BaseFragment as this screen's
     * presenter.
     */
    private val viewModelHolder: BannerViewModel by viewModel()
    /**
     * Stays null when the binding has no bannerPager, and submitBanners then does nothing.
     */
    private var carousel: BannerAdapter? = null

    override val viewModel: BannerViewModel get() = viewModelHolder

    override fun setupToolbar() {
        super.setupToolbar()
        setTitle("")
        setSubtitle("")
        setLeftIcon(R.drawable.ic_menu)
        setRightIcon(R.drawable.ic_cart)
    }

    override fun setupViews() {
        super.setupViews()
        menuStore.refresh()

        // Observers are attached before requestBanners below, so the request's status and result
        // emissions have handlers. updateLanguageSections runs before the feature-flag check, so
        // hideSections can override the visibility it sets.
        observeViewModel()
        updateLanguageSections()
        setupClickListeners()
        setupCarousel()
        onNavigateBack()
        setupNavigation()

        // The loader stays visible until the view model calls onBannersLoaded or hideBannerLoader.
        binding?.bannerLoader?.loadingView?.visibility = View.VISIBLE
        viewModel.requestBanners()
        // Language controls are not shown when language selection is turned off
        if (FeatureFlags.isLanguageSelectionHidden()) {
            hideSections()
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    private fun observeViewModel() {
        viewModel.apply {
            val cache = bannerCache
            // The fragment is the LifecycleOwner, so these handlers get updates only while it is
            // started and are removed when it is destroyed.
            cache.result.observe(this@HomeFragment, bannersLiveData)
            cache.status.observe(this@HomeFragment, stateLiveData)
        }
    }

    override fun onBannersLoaded(banners: List<Banner>) {
        super.onBannersLoaded(banners)
        submitBanners(banners)
        binding?.bannerLoader?.loadingView?.visibility = View.GONE
    }

    override fun hideBannerLoader() {
        binding?.bannerLoader?.loadingView?.visibility = View.GONE
    }

    private fun hideSections() {
        binding?.englishIndicator?.visibility = View.GONE
        binding?.greekIndicator?.visibility = View.GONE
        binding?.englishButton?.visibility = View.GONE
        binding?.greekButton?.visibility = View.GONE
    }

    private fun setupClickListeners() {
        binding?.menuButton?.debounceClick { navigator?.showMenu() }
        binding?.cartButton?.debounceClick { navigator?.showCheckout(this@HomeFragment) }
        // These codes match the "en" comparison in updateLanguageSections.
        binding?.greekButton?.debounceClick { setLanguage("el") }
        binding?.englishButton?.debounceClick { setLanguage("en") }
        binding?.orderButton?.debounceClick { navigator?.showLanding(activeOrder = true) }
    }

    private fun setupCarousel() {
        carousel = binding?.bannerPager?.let {
            BannerAdapter(it, null).apply {
                // A tap opens the menu, unless its link opened the landing page first.
                subject.doOnNext {
                    handleBanner(it)
                    if (it.action == null || !it.bannerLink.isSet) navigator?.showMenu()
                }.subscribe()
            }
        }
    }

    private fun updateLanguageSections() {
        setSectionsVisible(LocaleHelper.getLanguage(requireContext()) == "en")
    }

    private fun submitBanners(list: List<Banner>) {
        // An empty list returns early, so the carousel keeps the items it already shows.
        if (list.size <= 0) return
        carousel?.setItems(list)
    }

    /** An order placed from the basket opened here (request code 19) empties the basket and the menu, as the menu screen does. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 19 && resultCode == Activity.RESULT_OK) {
            basketController.init()
            menuStore.clear()
        }
    }

    private fun setSectionsVisible(visible: Boolean) {
        // Exactly one indicator is visible: language "en" shows the English one, and any other
        // language shows the Greek one.
        binding?.englishIndicator?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.greekIndicator?.visibility = if (!visible) View.VISIBLE else View.GONE
    }

    private fun handleBanner(banner: Banner) {
        // A banner without an action never reaches bannerLinkSource.
        banner.action ?: return
        openBannerLink(banner.bannerLink)
    }

    private fun openBannerLink(link: BannerLink) {
        // bannerLinkSource receives the link even when it is unset; only a set link opens the
        // landing page.
        bannerLinkSource?.setLink(link)
        if (link.isSet) {
            openLandingPage()
        }
    }
}
