/*
 * Shows the ordering menu as a tab pager, optionally preceded by a combos tab, with a filter bar,
 * a promotional banner and a basket summary overlay. setupViews initialises the basket, wires the
 * view-model observers and requests a load. Each loaded menu goes through onMenuLoaded, which
 * renders it, rebuilds filter state, rebuilds the pager and applies any pending reorder. Tab math
 * depends on menuStore.isMenuCategoryVisible(): when true, pager position 0 is the combos tab and
 * category index equals position minus one. Fragment results "52" and "51" feed menu refreshes and
 * reorder data in, "53" is emitted after a notifying pager rebuild, and isFilterState switches the
 * toolbar between menu and filter modes.
 */
package com.quavebex.dominos.ui.main.menu

import databinding.FragmentMenuBinding
import databinding.ViewMenuTabBinding

import utils.PriceFormatter
import utils.DimensionConverter
import extensions.debounceClick

import extensions.html

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.tabs.TabLayoutMediator
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.banners.BannerLink
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.FilterOption
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.MenuCategory
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.filterGroup
import com.quavebex.dominos.io.models.menu.findCombo
import com.quavebex.dominos.io.models.menu.findProduct
import com.quavebex.dominos.io.models.menu.getCategoryByProductId
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import com.quavebex.dominos.ui.main.activity.MainActivity
import com.quavebex.dominos.ui.main.dialog.FiltersBottomDialog
import com.quavebex.dominos.ui.main.dialog.GenericBottomDialog

import adapters.MenuPagerAdapter

import cart.BasketController
import cart.MenuStore

import filters.FilterState

import menurendering.MenuRenderer

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MenuFragment : BaseFragment<FragmentMenuBinding, MenuView, MenuViewModel>(),
    MenuView {

    override val viewModel: MenuViewModel by viewModel()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentMenuBinding {
        return FragmentMenuBinding.inflate(layoutInflater, viewGroup, false)
    }

    private val menuStore: MenuStore by inject()

    private val basketStore: BasketController by inject()

    private val menuRenderStrategy: MenuRenderer by inject()

    private val filterStore : FilterState by inject()


    private var pagerAdapter: MenuPagerAdapter? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Index into menu.menuCategories, not a pager position; selecting the combos tab or a
     * non-selectable tab leaves it unchanged, so the filters dialog keeps targeting the last
     * category.
     */
    private var selectedTabIndex: Int = 0 // exclude combo

    /**
     * True while the filter toolbar is shown; it hides the filter action in onPrepareOptionsMenu
     * and makes resetFilters return to the menu toolbar instead of offering to clear the basket.
     */
    private var isFilterState = false
    /**
     * One-shot animation flags: each is set once and nothing in this class resets it, so the
     * basket slide-ins play only once per fragment instance.
     */
    private var hasBasketAnim = false
    private var hasBasketRootAnim = false

    /**
     * Pending reorder received through result key "51"; it is kept across menu loads until
     * handleReorder accepts it, then cleared after a basket calculation is requested.
     */
    private var reorderData: ReorderResponse? = null


    override fun onMenuLoaded(menu: Menu, notifyBasket: Boolean) {
        // Menus arriving while the fragment is not started or not visible are dropped, not queued;
        // a later load must deliver them again.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) || !isVisible) return

        hideProgress()

        // Rendering and filterStore.update run before setupViewPager because selectTab, called
        // from there, reads filter state for the selected category.
        menuRenderStrategy.render(menu, viewModel.getState())

        filterStore.update(menuStore)

        menu.filterGroup(resources.getString(R.string.group_included))

        setupViewPager(notifyBasket)

        menuStore.currentStore()?.id?.let {
            viewModel.selectStore(it)
        }

        // A true result means the reorder was applied to the basket, so its totals are
        // recalculated; on false reorderData stays for the next load.
        if (menuStore.handleReorder(requireContext(), reorderData, basketStore, menuStore)) {
            viewModel.calculateBasket(basketStore.basketId)
            reorderData = null
        }

    }

    override fun showBannerMessage(message: String?) {
        // The banner shows only while the session flag is visible and the message is non-null and
        // non-empty; the flag is cleared right after, so later messages are ignored until
        // something sets it again.
        if (sessionStore?.isVisible() == true && message != null && message != "") {
            binding?.bannerView?.visibility = View.VISIBLE
            binding?.bannerText?.text = message
            val bannerAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_to_top);
            binding?.bannerView?.startAnimation(bannerAnimation)
            binding?.bannerButton?.debounceClick {
                fadeOutBanner()
            }
            sessionStore?.setVisible(false)
        }
    }

    private fun fadeOutBanner() {

        val fadeOutAnimation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.fade_out
        ) // Create fade out animation

        binding?.bannerView?.startAnimation(fadeOutAnimation) // Start animation on banner view

        binding?.bannerView?.visibility = View.GONE // Hide the banner
    }

    /**
     * Maps a category to its pager position by adding one for the combos tab, e.g. combos visible
     * and list index 2 gives position 3; a null or unknown category gives 0 with no offset.
     */
    private fun getTabIndex(menuCategory: MenuCategory?): Int {
        if (menuCategory != null) {
            val tabOffset = if (menuStore.isMenuCategoryVisible()) 1 else 0
            val tabIndex = menuStore.menu.menuCategories?.indexOf(menuCategory) ?: 0
            return if (tabIndex == -1) 0 else tabOffset + tabIndex
        }
        return 0
    }

    private fun findCategoryByLink(link: BannerLink): MenuCategory? {
        // Null entries in the category list are skipped.
        return menuStore.menu.menuCategories?.find { it != null && it.id == link.itemId }
    }

    private fun findProductByLink(link: BannerLink): Product? {
        return menuStore.menu.findProduct(link.itemId)
    }

    /**
     * Selects the linked product in the store and returns the tab of the category containing it; a
     * missing product, or a product with no category, yields tab 0.
     */
    private fun openProductByLink(link: BannerLink): Int {
        val product = findProductByLink(link)
        return if (product != null) {
            menuStore.selectProduct(product)
            val category = menuStore.menu.getCategoryByProductId(product.id)
            getTabIndex(category)
        } else {
            0
        }
    }

    private fun findComboByLink(link: BannerLink): Combo? {
        return menuStore.menu.findCombo(link.itemId)
    }

    /**
     * A linked combo is added to the store but does not change the starting tab.
     */
    private fun openComboByLink(link: BannerLink) {
        val combo = findComboByLink(link)
        if (combo != null) {
            menuStore.addCombo(combo)
        }
    }


    /**
     * Consumes the banner link: it is cleared right after being read, so only the first pager
     * setup honours it. Category and product links return their own tab; combo and other links
     * fall back to the first category, which is position 1 when the combos tab exists and 0
     * otherwise.
     */
    private fun getBannerInitialTab(): Int {
        val initialTab = if (menuStore.isMenuCategoryVisible()) 1 else 0
        val bannerLink = bannerLinkSource?.getLink()
        bannerLinkSource?.clear()
        if (bannerLink != null) {
            when (bannerLink.itemType) {
                BannerLink.ItemType.CATEGORY -> return getTabIndex(findCategoryByLink(bannerLink))
                BannerLink.ItemType.PRODUCT -> return openProductByLink(bannerLink)
                BannerLink.ItemType.COMBO -> openComboByLink(bannerLink)
                else -> {}
            }
        }
        return initialTab
    }

    private fun selectTab(position: Int) {

        // The combos tab and non-selectable tabs hide the filter bar and keep the previous
        // selectedTabIndex.
        if (!menuStore.isTabSelectable() || (position == 0 && menuStore.isMenuCategoryVisible())) {
            binding?.filterBar?.visibility = View.GONE
            return
        }

        // Converts pager position to category index, e.g. combos visible and position 3 gives
        // index 2.
        selectedTabIndex = if (menuStore.isMenuCategoryVisible()) position - 1 else position


        val menuCategory = menuStore.menu.menuCategories?.get(selectedTabIndex)


        // The first time a category with a visible filter bar is selected, the basket summary
        // slides in as well.
        if(filterStore.isVisible(menuCategory)){
            if(!hasBasketAnim) {
                val basketAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_to_top);
                binding?.basketSummary?.root?.startAnimation(basketAnimation)
                hasBasketAnim = true
            }
            binding?.filterBar?.visibility = View.VISIBLE
        }else{
            binding?.filterBar?.visibility = View.GONE
        }

        // The click handler is registered again on every tab selection.
        binding?.filterButton?.debounceClick {
            showFiltersDialog()
        }

        // The badge reflects whether the selected category has filters.
        val hasFilterGroups: Boolean = filterStore.hasFilters(menuCategory?.filters)
        setFilterBarVisible(hasFilterGroups)

    }

    /**
     * Passing true shows emptyView, the container the constraint sets are applied to, and hides
     * contentView; the menu toolbar passes true and the filter toolbar passes false.
     */
    private fun setContentVisible(visible: Boolean) {
        binding?.contentView?.visibility = if (visible) View.GONE else View.VISIBLE
        binding?.emptyView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The swap flag is stored before the summary is redrawn, so the redraw reads the new response
     * state.
     */
    override fun onBasketCalculated(response: CalculatedResponse) {
        menuStore.setSwapDeliveryMethod(response.swapDeliveryMethod)
        updateBasketSummary()
    }


    /**
     * In filter mode the navigation icon leaves filter mode instead of opening the clear-basket
     * dialog.
     */
    private fun setupFilterToolbar() {
        setLeftIcon(R.drawable.ic_back)
        tintNavigationIcon(null)
        setCompoundIcon(ContextCompat.getColor(requireContext(), R.color.red))
        setTitle(getString(R.string.actionbar_filter))
        setSubtitle("")
        (requireActivity() as? MainActivity)?.setNavigationClickListener {
            isFilterState = false
            setupMenuToolbar()
        }
        // Forces onPrepareOptionsMenu to run again so the filter action visibility is recomputed.
        requireActivity().invalidateOptionsMenu()
        setContentVisible(false)
    }

    private fun setupMenuToolbar() {
        setLeftIcon(R.drawable.ic_back)

        tintNavigationIcon(null)
        setCompoundIcon(ContextCompat.getColor(requireContext(), R.color.red))

        // Empty menu gives a blank title; otherwise a selected store gives the store title and no
        // store gives the delivery title.
        val title = if (menuStore.isEmpty()) "" else if (menuStore.hasStore()) getString(R.string.actionbar_store) else getString(R.string.actionbar_delivery)
        setTitle(title)

        val storeName = menuStore.currentStore()?.fullAddress ?: ""
        setSubtitle(storeName)

        (requireActivity() as? MainActivity)?.setNavigationClickListener {
            onStoreHeaderClicked()
        }

        requireActivity().invalidateOptionsMenu()

        setContentVisible(true)
    }

    private fun onStoreHeaderClicked() {
        showClearBasketDialog()
    }

    /**
     * Result listeners are registered in onCreate so they exist before the menu refresh ("52") or
     * reorder ("51") results can be delivered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        setFragmentResultListener(
            "52",
            { requestKey, bundle -> onMenuResultReceived(requestKey, bundle) }
        )

        setFragmentResultListener(
            "51",
            { requestKey, bundle -> onReorderResultReceived(requestKey, bundle) }
        )

    }

    /**
     * The basket is initialised and restored before onRefresh so that requestMenuLoad reads
     * basketStore.basketId after the restore.
     */
    override fun setupViews() {
        super.setupViews()
        basketStore.init()
        basketStore.restore()
        observeViewModel()
        onRefresh()
    }

    override fun setupToolbar() {
        super.setupToolbar()
        setupMenuToolbar()
    }

    override fun onDestroyView() {
        (requireActivity() as? MainActivity)?.showBlockingDialogIfNeeded()
        super.onDestroyView()
    }

    /**
     * Back-style entry point: the first call leaves filter mode; when not filtering it goes on to
     * the clear-basket flow.
     */
    fun resetFilters() {
        if (isFilterState) {
            isFilterState = false
            setupMenuToolbar()
        } else {
            showClearBasketDialog()
        }
    }

    /**
     * A non-empty basket needs confirmation through the dialog's right button, which clears the
     * basket and navigates back; an empty basket navigates back immediately.
     */
    private fun showClearBasketDialog() {
        if (!basketStore.isEmpty()) {
            val genericBottomDialog = GenericBottomDialog.newInstance(
                    title = getString(R.string.alert_clear_title),
                    message = getString(R.string.alert_change_store_message),
                    r_b_title = resources.getString(R.string.button_yes),
                    l_b_title = resources.getString(R.string.button_cancel)
            )

            genericBottomDialog.rightSubjectProperty.doOnNext {
                onBasketClearConfirmed()
            }.subscribe()
            genericBottomDialog.show(parentFragmentManager, GenericBottomDialog.tag)
        } else {
            navigateBack()
        }
    }

    private fun onBasketClearConfirmed() {
        basketStore.init()
        navigateBack()
    }

    /**
     * Called from onStart and from asynchronous results, hence the isAdded and context guard
     * before touching resources.
     */
    private fun updateBasketSummary() {
        if (isAdded && context != null) {
            binding?.apply {
                // Hidden when either the menu or the basket is empty; the layout then uses the
                // full constraints so nothing is reserved above the filter bar.
                basketSummary.root.visibility = if (menuStore.isEmpty() || basketStore.isEmpty()) View.GONE else View.VISIBLE
                if(!basketStore.isEmpty()) {
                    applyTabConstraints()
                }else{
                    applyFullConstraints()
                }
                val basketAnimation: Animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bottom_to_top);
                basketSummary.root.startAnimation(basketAnimation)
                // Shows 0 until a calculated response exists; the amount string is formatted with
                // the total as a float and rendered as HTML.
                basketSummary.total.text = getString(R.string.amount, basketStore.calculatedResponse?.basketTotal?.toFloat() ?: 0f).html
                if (!hasBasketRootAnim) {
                    val slideInRight: Animation = AnimationUtils.loadAnimation(getContext(), R.anim.left_to_right);
                    binding?.basketSummary?.basketRoot?.startAnimation(slideInRight)
                    hasBasketRootAnim = true
                }
                basketSummary.basketButton.debounceClick {
                    showBasketDialog()
                }
            }
        }
    }

    /**
     * Cloning from emptyView keeps all of its other constraints; only these four links change,
     * placing the basket summary directly above the filter bar.
     */
    private fun applyTabConstraints() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.emptyView)

        // Anchor the tabLayout to the top of the parentLayout
        constraintSet.connect(R.id.tabLayout, ConstraintSet.TOP, R.id.parentLayout, ConstraintSet.TOP, 0)

        // Connect the pager's top to the tabLayout's bottom
        constraintSet.connect(R.id.pager, ConstraintSet.TOP, R.id.tabLayout, ConstraintSet.BOTTOM, 0)

        // Connect the basketSummary's top to the pager's bottom
        constraintSet.connect(R.id.basketSummary, ConstraintSet.TOP, R.id.pager, ConstraintSet.BOTTOM, 0)

        // Anchor the basketSummary's bottom to the top of the filterBar
        constraintSet.connect(R.id.basketSummary, ConstraintSet.BOTTOM, R.id.filterBar, ConstraintSet.TOP, 0)
        constraintSet.applyTo(binding?.emptyView)

    }
    /**
     * Same chain as applyTabConstraints except that the basket summary is pinned to the parent's
     * bottom instead of the filter bar.
     */
    private fun applyFullConstraints() {

        val constraintSet = ConstraintSet()
        // Start with the current constraints
        constraintSet.clone(binding?.emptyView)

        // Anchor the tabLayout to the top of the parentLayout
        constraintSet.connect(R.id.tabLayout, ConstraintSet.TOP, R.id.parentLayout, ConstraintSet.TOP, 0)

        // Connect the pager's top to the tabLayout's bottom
        constraintSet.connect(R.id.pager, ConstraintSet.TOP, R.id.tabLayout, ConstraintSet.BOTTOM, 0)

        // Connect the basketSummary's top to the pager's bottom
        constraintSet.connect(R.id.basketSummary, ConstraintSet.TOP, R.id.pager, ConstraintSet.BOTTOM, 0)

        // Anchor the basketSummary to the bottom of the parentLayout
        constraintSet.connect(R.id.basketSummary, ConstraintSet.BOTTOM, R.id.parentLayout, ConstraintSet.BOTTOM, 0)
        constraintSet.applyTo(binding?.emptyView)

    }
    private fun showBasketDialog() {
        navigator?.showCheckout(this)
    }

    /**
     * Observers are bound to the fragment itself, not to its view lifecycle.
     */
    private fun observeViewModel() {
        viewModel.apply {

            basketEvents
                .data()
                .observe(this@MenuFragment, basketObserver())

            basketEvents
                .error()
                .observe(this@MenuFragment, basketErrorObserver())

            accountEvents
                .data()
                .observe(this@MenuFragment, signInObserver())

            menuEvents.apply {
                data().observe(this@MenuFragment, menuObserver())
                error().observe(this@MenuFragment, menuErrorObserver())
            }

            storesEvents
                .data()
                .observe(this@MenuFragment, storeMessageObserver())

        }
    }

        /**
         * Reads the reorder under "Open Menu", falling back to an empty ReorderResponse, and holds
         * it until the next onMenuLoaded.
         */
        private fun onReorderResultReceived(requestKey: String, bundle: Bundle) {
            val reorderedResult = bundleValue(bundle, "Open Menu", ReorderResponse()) as ReorderResponse
            reorderData = reorderedResult
        }
    /**
     * A refreshed menu resets the toolbar and runs the normal load path with notifyBasket true,
     * which also emits result "53".
     */
    private fun onMenuResultReceived(requestKey: String, bundle: Bundle) {
        val menuResult = bundleValue(bundle, "Refresh Menu", Menu()) as Menu
        setupMenuToolbar()
        onMenuLoaded(menuResult, true)
    }

    private fun showFiltersDialog() {
        // Filters are built for selectedTabIndex, so they always target the last real category
        // even when the combos tab is showing.
        val filters = filterStore.buildFilters(menuStore, selectedTabIndex)

        try {
            val filtersBottomDialog : FiltersBottomDialog = FiltersBottomDialog.newInstance(filters as ArrayList<FilterOption>, menuStore.menu.filter?.title ?: "")
            // On selection the filters are applied to that category's products view and the badge
            // follows the emitted isSelected flag.
            filtersBottomDialog.selectionObservable().doOnNext {

                val view = filterStore.getProductsView(selectedTabIndex)
                view?.setFilters(filters)
                setFilterBarVisible(it.isSelected == true)
            }.subscribe()

            // Reset restores the category's filters through filterStore and closes the dialog.
            filtersBottomDialog.resetObservable().doOnNext {
                filterStore.reset(menuStore, selectedTabIndex)
                filtersBottomDialog.dismiss()
            }.subscribe()
            filtersBottomDialog.dismissObservable().doOnNext {
            }.subscribe()
            filtersBottomDialog.show(parentFragmentManager, FiltersBottomDialog.tag())
        }
        catch(e: IllegalStateException){
            e.printStackTrace()
        }

    }



    /**
     * The badge fades in only when shown; hiding is immediate.
     */
    private fun setFilterBarVisible(visible: Boolean) {
        val fadeInAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        binding?.filterBadge?.visibility = if (visible) View.VISIBLE else View.GONE
        if(visible) {
            binding?.filterBadge?.startAnimation(fadeInAnimation)

        }
    }

    private fun setupViewPager(notifyBasket: Boolean) {
        // The adapter is created once; later loads only notify it of changed data.
        if (pagerAdapter == null) pagerAdapter = MenuPagerAdapter(this, menuStore, requireActivity()) else pagerAdapter!!.notifyDataSetChanged()

        // The tab stored in menuStore survives reloads; the banner link is consulted only when no
        // tab is stored yet.
        menuStore.selectedTab = menuStore.selectedTab ?: getBannerInitialTab()
        selectTab(menuStore.selectedTab ?: 0)
        binding?.pager?.apply {
            adapter = pagerAdapter
            // Keeps one offscreen page per category; with no categories it falls back to -1,
            // ViewPager2's default limit.
            this.offscreenPageLimit = menuStore.menu.menuCategories?.size?.takeIf { it > 0 } ?: -1
            // The previous callback is removed first so reloads do not stack duplicate page
            // listeners.
            pageCallback?.let { unregisterOnPageChangeCallback(it) }
            this.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    menuStore.selectedTab = position
                    selectTab(position)
                    // Position 0 maps to category 0 even when the combos tab exists; the page
                    // title uses the combos title in that case anyway.
                    val category = menuStore.menu.menuCategories?.takeIf { it.isNotEmpty() }?.let {
                        it[
                                if (position == 0 || !menuStore.isMenuCategoryVisible()) position
                                else position - 1
                        ]
                    }

                    val pageTitle =
                        if (position == 0 && menuStore.isMenuCategoryVisible()) menuStore.menu.combos?.title
                        else category?.name
                    screenTracker?.logScreen(pageTitle)
                }
            }.also { pageCallback = it })
            // Restores the stored tab.
            setCurrentItem(menuStore.selectedTab ?: 0)
        }
        binding?.tabLayout?.let { tabLayout ->
            binding?.pager?.let { pager ->
                tabMediator?.detach()
                TabLayoutMediator(
                        tabLayout,
                        pager,
                        TabLayoutMediator.TabConfigurationStrategy { currentTab, position ->
                            val binding = ViewMenuTabBinding.inflate(LayoutInflater.from(context), currentTab.view, true)

                            // Load the tab icon using Glide
                            Glide.with(requireActivity())
                                .asDrawable()
                                .placeholder(R.drawable.img_placeholder)
                                .load(getTabImage(position))
                                .dontAnimate()
                                .dontTransform()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(binding.icon)

                            // Set the tab title and text size
                            binding.title.text = getTabTitle(position)
                            // Two minimum lines give one-line and two-line titles the same tab
                            // height.
                            binding.title.minLines = 2
                            binding.title.textSize = context?.let {
                                DimensionConverter.dpToSp(resources.getDimension(R.dimen.textsize).toInt(), it)
                            } ?: 0f

                            // Set the custom view for the tab
                            currentTab.setCustomView(binding.root)
                        }
                ).also { tabMediator = it }.attach()
            }
        }
        // Result "53" is sent only for loads that request a basket notification, as menu refreshes
        // do.
        if (notifyBasket) {
            setFragmentResult("53", bundleOf("Notify Basket" to ""))
        }
    }

    /**
     * Returns either a URL string or a drawable resource id, both of which Glide's load accepts.
     * Category tabs prefer largeImageUrl, then imageUrl, then the placeholder; the combos tab
     * falls back to the favourite icon.
     */
    private fun getTabImage(position: Int): Any {
        if (position == 0 && menuStore.isMenuCategoryVisible()) {
            return menuStore.menu.combos?.imageUrl ?: R.drawable.ic_favorite_active
        }

        menuStore.menu.menuCategories?.get(position.toCategoryIndex())?.let {
            it.largeImageUrl?.let { largeImageUrl ->
                return largeImageUrl
            }
        }

        return menuStore.menu.menuCategories?.get(position.toCategoryIndex())?.imageUrl ?: R.drawable.img_placeholder
    }

    /**
     * Combos tab uses the combos title or a default string; category names pass through
     * PriceFormatter.formatTitle.
     */
    private fun getTabTitle(position: Int): String {
        if (position == 0 && menuStore.isMenuCategoryVisible()) {
            return menuStore.menu.combos?.title ?: getString(R.string.category_combos)
        }
        return PriceFormatter.formatTitle(menuStore.menu.menuCategories?.get(position.toCategoryIndex())?.name ?: "")
    }

    /**
     * Inverse of the combos offset in getTabIndex, e.g. combos visible and position 2 gives
     * category index 1.
     */
    private fun Int.toCategoryIndex() : Int{
        return if(menuStore.isMenuCategoryVisible()) this - 1 else this
    }


    override fun onRefresh() {
        super.onRefresh()
        requestMenuLoad()
    }


    /**
     * Redraws the summary on every start so basket changes made elsewhere are shown.
     */
    override fun onStart() {
        super.onStart()
        updateBasketSummary()
    }

    private fun requestMenuLoad() {
        viewModel.load(menuStore.getStoreId(), basketStore.basketId, menuStore.getOrderType())
    }

    override fun onPrepareOptionsMenu(menu: android.view.Menu) {
        super.onPrepareOptionsMenu(menu)
        val filter = menu.findItem(R.id.action_filter)
        // The filter action shows only outside filter mode and only when a menu is loaded.
        filter.isVisible = !isFilterState && !menuStore.isEmpty()
    }

    /**
     * The filter action enters filter mode and opens the filters dialog at once.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return if (menuItem.itemId == R.id.action_filter) {
            setupFilterToolbar()
            isFilterState = true
            showFiltersDialog()
            true
        } else {
            super.onOptionsItemSelected(menuItem)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // Request 18 with manual_update refreshes only the summary; otherwise the basket is
            // recalculated once the current load finishes.
            if (requestCode == 18) {

                //Only update basket summary, don't refresh all
                if (data?.extras?.getBoolean("manual_update") == true) {
                    updateBasketSummary()
                } else {
                    viewModel.afterLoad {
                        viewModel.calculateBasket(basketStore.basketId)
                    }
                }
            } else if (requestCode == 19) {
                basketStore.init()
                menuStore.clear()

                navigator?.showHome()
            }
        }
    }
}
