/*
 * Drives the landing screen where a customer chooses delivery or carry-out and starts an order. It
 * loads profile, stores, banners, default address, coupons and history through the LandingRouter
 * view model, and reacts through the LandingView callbacks. Banner picks, history taps, the two
 * cards, the confirm buttons and fragment results from other screens lead to the delivery-method
 * dialog, the address or store lists, or loadStoreMenu. The injected MenuStore holds the order
 * being built (address, store, order type, selected order id), and each path writes to it before
 * asking for store time. When store time arrives, an open store goes to reorder() and a closed one
 * to the time picker.
 */
package com.quavebex.dominos.ui.main.landing

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import ui.banner.BannerAdapter
import databinding.FragmentLandingBinding
import com.huawei.hms.maps.model.LatLng
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.address.MyAddress
import com.quavebex.dominos.io.models.address.stores.Store
import com.quavebex.dominos.io.models.address.stores.StoresTimeResponse
import com.quavebex.dominos.io.models.banners.Banner
import com.quavebex.dominos.io.models.banners.BannerLink
import com.quavebex.dominos.io.models.history.HistoryResponse
import com.quavebex.dominos.io.models.history.ReorderRequest
import com.quavebex.dominos.io.models.history.ReorderResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import com.quavebex.dominos.ui.main.dialog.DeliveryMethodDialog
import adapters.HistoryAdapter
import location.LocationProvider
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore
import utils.FeatureFlags
import utils.PriceFormatter
import extensions.debounceClick
import kotlin.math.round

class LandingFragment : BaseFragment<FragmentLandingBinding, LandingView, LandingRouter>(), LandingView {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLandingBinding =
        FragmentLandingBinding.inflate(inflater, container, false)

    /**
     * Koin view-model delegate, returned by the viewModel override, so this fragment and its base
     * class use the one LandingRouter instance.
     */
    private val landingRouter: LandingRouter by viewModel()

    override val viewModel: LandingRouter get() = landingRouter

    /**
     * Injected order state. This screen writes the address, store, order type and selected order
     * id into it, and reads them back in loadStoreMenu and reorder.
     */
    private val orderState: MenuStore by inject()

    override fun setupToolbar() {
        super.setupToolbar()
        setTitle("")
        setSubtitle("")
        setLeftIcon(R.drawable.ic_calendar)
        setRightIcon(R.drawable.ic_more)
    }

    /**
     * Order matters: the observers are attached and the banner adapter is built before
     * viewModel.start(). If setupBannerPager ran after start, banners arriving while bannerAdapter
     * is still null would be skipped by the ?. call in refreshBannerAdapter.
     */
    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        bindLabels()
        hideOverlays()
        setupClickListeners()
        setupBannerPager()
        initMenu()
        viewModel.start()
        initObservers()
        setupListeners()
    }

    /**
     * After sign-in the user is refreshed and resetViews reloads every section and resets
     * orderState, so an order started while signed out does not carry over.
     */
    override fun onUserLoggedIn() {
        super.onUserLoggedIn()
        viewModel.refreshUser()
        resetViews()
    }

    /**
     * Sets the default captions on both cards. setSelectedAddress and updateStoreDisplay later
     * overwrite the address lines.
     */
    private fun bindLabels() {
        binding?.deliveryCard?.addressText?.text = resources.getString(R.string.text_dailogue_continue_deliver)
        binding?.pickupCard?.addressText?.text = resources.getString(R.string.small_text_caption_pick_up_dailogue)
        binding?.pickupCard?.captionText?.text = resources.getString(R.string.text_caption_pick_up_dailogue)
        binding?.deliveryCard?.captionText?.text = resources.getString(R.string.small_text_caption_delivery_dialogue)
    }

    /**
     * Rebuilt on every history load, and each new instance gets its own click subscription.
     */
    private var historyAdapter: HistoryAdapter? = null

    /**
     * A tapped past order becomes the selected order id and opens the delivery-method dialog.
     * reorder() uses that id once the store time says the store is open. Two animations run, one
     * on the history container and one on the motion layout.
     */
    override fun onHistoryLoaded(response: HistoryResponse) {
        historyAdapter = HistoryAdapter(false)
        binding?.historyList?.adapter = historyAdapter?.apply {
            itemClicks().doOnNext { order ->
                orderState.setSelectedOrderId(order.id)
                showDeliveryMethodDialog()
            }.subscribe()
        }
        binding?.historyContainer?.visibility = View.VISIBLE
        historyAdapter?.setItems(response.getOrdersHistory(requireContext()))
        val animation = AnimationUtils.loadAnimation(this.context, R.anim.fade_out_slide_down)
        binding?.historyContainer?.startAnimation(animation)
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.slide_up_alpha)
        binding?.motionLayout?.startAnimation(anim)
    }

    //Banner Area
    private var bannerAdapter: BannerAdapter? = null
    /**
     * Kept so refreshBannerAdapter can apply them. An empty list leaves the pager's current items
     * as they were.
     */
    private var banners: List<Banner> = arrayListOf()
    /**
     * Every store from the last load, and entries may be null. applyDeliveryAddress looks up the
     * address's store here.
     */
    private var stores: List<Store?> = arrayListOf()
    /**
     * The loader is hidden here as well as in onLoadingFinished. A link still held by
     * bannerLinkSource when banners arrive opens the delivery-method dialog, so a link set before
     * this load leads on to the dialog once banners are in.
     */
    override fun onBannersLoaded(banners: List<Banner>) {
        this.banners = banners
        refreshBannerAdapter()
        binding?.loadingLayout?.loader?.visibility = View.GONE
        if (bannerLinkSource?.getLink() != null) {
            showDeliveryMethodDialog()
        }
    }

    private fun refreshBannerAdapter() {
        if (this.banners.size > 0) {
            bannerAdapter?.setItems(this.banners)
        }
    }

    /**
     * The adapter is created only when the pager view exists. Its subject emits the banner the
     * user selects.
     */
    private fun setupBannerPager() {
        bannerAdapter =
            binding?.bannerPager?.let {
                BannerAdapter(it, null).apply {
                    subject.doOnNext { banner ->
                        onBannerSelected(banner)
                    }.subscribe()
                }
            }
    }

    /**
     * Clearing the selected order id first makes a later reorder() open the plain menu rather than
     * resend a past order. A banner without an action does nothing more.
     */
    private fun onBannerSelected(banner: Banner) {
        orderState.setSelectedOrderId(null)
        if (banner.action != null) {
            onBannerLinkClicked(banner.bannerLink)
        }
    }

    /**
     * The link is stored in bannerLinkSource even when it is not set. Only a set link clears the
     * selection and opens the dialog.
     */
    private fun onBannerLinkClicked(link: BannerLink) {
        bannerLinkSource?.setLink(link)
        if (link.isSet) {
            clearSelection()
            showDeliveryMethodDialog()
        }
    }

    //Address Area
    private var isAddressSet = false
    private var selectedAddress: MyAddress? = null

    private fun showAddressPrompt() {
        resetStoreList()
        navigator?.showMyAddresses(carryOutMode = false)
    }

    /**
     * With a default address in selectedAddress, the delivery button can confirm without opening
     * the address list.
     */
    override fun onDefaultAddressLoaded(myAddress: MyAddress) {
        isAddressSet = true
        setSelectedAddress(myAddress)
    }

    override fun onProfileLoaded(profileDetail: ProfileDetail) = Unit

    /**
     * Only the caption is reset here. A previously chosen selectedAddress stays set.
     */
    override fun onNoDefaultAddress() {
        isAddressSet = false
        binding?.deliveryCard?.addressText?.text = resources.getString(R.string.text_dailogue_continue_deliver)
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_in_no_slide)
        binding?.deliveryCard?.addressText?.startAnimation(anim)
    }

    /**
     * Delivery button. With no chosen address it opens the address list. Otherwise the address and
     * its store go into orderState and the store time is requested. Example: an address with
     * storeId 12 and id 5 leads to loadAddressStoreTime(12, 5).
     */
    private fun onAddressConfirmed() {
        resetStoreList()
        orderState.setSelectedOrderId(null)
        if (selectedAddress == null) {
            navigator?.showMyAddresses(carryOutMode = false)
        } else {
            applyDeliveryAddress()
            orderState.setAddress(selectedAddress)
            loadStoreMenu()
        }
    }

    //Store Area
    private var selectedStore: Store? = null

    /**
     * Pickup button. A store picked from the list or chosen by nearest distance goes into
     * orderState and its time is loaded. Without one, the store list opens.
     */
    private fun onStoreConfirmed() {
        resetStoreList()
        orderState.setSelectedOrderId(null)
        if (selectedStore != null) {
            orderState.setStore(selectedStore)
            loadStoreMenu()
        } else {
            navigator?.showStores()
        }
    }

    /**
     * Calls updateToolbar before touching the card, then fades in the address text and tints the
     * card icon.
     */
    private fun setSelectedAddress(address: MyAddress) {
        this.selectedAddress = address
        updateToolbar()
        binding?.deliveryCard?.addressText?.text = address.fullAddressName
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_in_no_slide)
        binding?.deliveryCard?.addressText?.startAnimation(anim)
        binding?.deliveryCard?.iconImage?.setColorFilter(resources.getColor(R.color.color_addr_map_primary, null))
    }

    //Dialog Area
    private fun showDeliveryMethodDialog() {
        // Nothing is shown without an activity. If a dialog is already added under the same tag, a
        // second one is not created.
        val parent: FragmentManager = activity?.supportFragmentManager ?: return
        val tag: String = DeliveryMethodDialog.dialogTag()
        val fragment = parent.findFragmentByTag(tag)
        if (fragment == null || !fragment.isAdded) {
            // All three streams are subscribed before show(). An address choice opens the address
            // list, a carry-out choice opens the store list, and dismissal clears
            // bannerLinkSource.
            val dialogDeliveryMethod = DeliveryMethodDialog()
            activity?.supportFragmentManager?.let { fragmentManager ->
                dialogDeliveryMethod.addressClicks().doOnNext { isSet ->
                    handleAddressChoice(isSet)
                }.subscribe()
                dialogDeliveryMethod.carryoutClicks().doOnNext { carryOut ->
                    handleCarryoutChoice(carryOut)
                }.subscribe()
                dialogDeliveryMethod.dismissEvents().doOnNext { isSet ->
                    handleCancelChoice(isSet)
                }.subscribe()
                dialogDeliveryMethod.show(fragmentManager, tag)
            }
        }
    }

    private fun handleAddressChoice(isSet: Boolean) {
        navigator?.showMyAddresses(carryOutMode = false)
    }

    private fun handleCarryoutChoice(carryOut: Boolean) {
        navigator?.showStores()
    }

    private fun handleCancelChoice(isSet: Boolean) {
        resetStoreList()
    }

    private fun setupClickListeners() {
        // Tracks swipes between the two selection states. Only in-flight frames (0 < progress < 1)
        // count, and the direction comes from the layout's velocity. Example: heading to
        // delivery_selection_state with velocity 0.4 sets isCarryout true, while velocity -0.4 at
        // progress 0.5 sets it false. A null velocity counts as not forward.
        binding?.motionLayout?.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                val isForward = motionLayout?.velocity?.let { it > 0 } ?: false
                if (progress > 0 && progress < 1) {
                    when (endId) {
                        R.id.delivery_selection_state -> {
                            isCarryout = isForward || progress == 0.99f
                        }
                        R.id.carryout_selection_state -> {
                            isCarryout = !isForward || progress == 0.99f
                        }
                    }
                    orderState.setSelectedOrderId(null)   // reset preselected order
                    updateOrderTypeViews()
                }
            }
        })
        // Card taps open the choice lists. The confirm buttons below use whatever is already
        // chosen.
        binding?.pickupCard?.root?.let {
            it.debounceClick {
                showStoresPrompt()
            }
        }

        binding?.deliveryCard?.root?.let {
            it.debounceClick {
                showAddressPrompt()
            }
        }

        binding?.deliveryButton?.let {
            it.debounceClick {
                onAddressConfirmed()
            }
        }

        binding?.pickupButton?.let {
            it.debounceClick {
                onStoreConfirmed()
            }
        }
    }

    private fun showStoresPrompt() {
        resetStoreList()
        navigator?.showStores()
    }

    /**
     * Written by the motion layout listener and read by updateOrderTypeViews and
     * updateOrderButtons. It starts on delivery, matching hideOverlays.
     */
    private var isCarryout = false

    /**
     * Acts only when FeatureFlags.isEnabled(). The session's popup flag is switched off before the
     * error shows.
     */
    override fun onPopupError(error: String) {
        if (FeatureFlags.isEnabled()) {
            sessionStore?.setShowPopup(false)
            dialogHelper?.showError(error)
        }
    }

    override fun onLoadingFinished() {
        binding?.loadingLayout?.loader?.visibility = View.GONE
    }

    /**
     * A failed load reloads every section through resetViews, which also resets orderState.
     */
    override fun onLoadFailed(errorMessage: String) {
        super.onLoadFailed(errorMessage)
        resetViews()
    }

    override fun onStoreTimeError(error: String) {
        dialogHelper?.showError(error)
    }

    /**
     * Whether the store is open is read from orderState, not from the response.
     */
    override fun onStoreTimeLoaded(response: StoresTimeResponse) {
        if (orderState.isStoreOpen()) {
            // An open store takes the order now: a re-order goes on as the time picker's "now" does,
            // and any other order opens the menu (reorder() decides).
            reorder("49", Bundle())
        }
        else {
            navigator?.showTimePickerStepOne()
        }
    }

    /**
     * The list is passed to bannerLinkSource, and sortStoresByDistance later fills in distances on
     * that copy. Location is requested again on every stores load.
     */
    override fun onStoresLoaded(stores: List<Store?>) {
        this.stores = stores
        bannerLinkSource?.setStores(stores)
        requestLocation()
        viewModel.onStoresReady()
    }

    override fun onHistoryUnavailable() {
        binding?.historyContainer?.visibility = View.GONE
    }

    /**
     * Shown at most once per enabled flag: it needs the session flag on and non-empty text, and
     * the flag is turned off after showing. A null or empty string leaves the container as it was.
     */
    override fun onMessageLoaded(s: String?) {
        if (sessionStore?.isMessageEnabled() == true && s != null && s != "") {
            binding?.messageContainer?.visibility = View.VISIBLE
            binding?.messageText?.text = s
            val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up_down)
            binding?.messageContainer?.startAnimation(anim)
            binding?.messageCloseButton?.let {
                it.debounceClick {
                    closeMessage()
                }
            }
            sessionStore?.setMessageEnabled(false)
        }
    }

    /**
     * The shake animation is started and the container hidden in the same step.
     */
    private fun closeMessage() {
        var anim = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        binding?.messageContainer?.startAnimation(anim)
        binding?.messageContainer?.visibility = View.GONE
    }

    override fun onReorderSuccess(response: ReorderResponse) {
        openReorderedMenu(response)
    }

    /**
     * The count is updated only for a non-empty list. Null or empty coupons leave the last count
     * shown.
     */
    override fun onCouponsLoaded(profileCouponResponse: ProfileCouponResponse) {
        super.onCouponsLoaded(profileCouponResponse)
        if (profileCouponResponse.coupons != null && profileCouponResponse.coupons.size > 0) {
            setCouponCount(profileCouponResponse.coupons.size)
        }
    }

    /**
     * setHasOptionsMenu(true) lets onPrepareOptionsMenu run. The result keys go to these handlers:
     * "6" store choice, "7" address choice, "48" order choice, "49" reorder.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setFragmentResultListener("6") {
                key, bundle -> onStoreSelectionResult(key, bundle)
        }
        setFragmentResultListener("7") {
                key, bundle -> onAddressSelectionResult(key, bundle)
        }
        setFragmentResultListener("48") { key, bundle ->
            onOrderSelectionResult(key, bundle)
        }
        setFragmentResultListener("49") { key, bundle ->
            reorder(key, bundle)
        }
        // A sign-in on a sheet over this screen does not pause it: its "38" brings in the user's
        // address and orders (once: the next resume sees the user already signed in).
        setFragmentResultListener("38") { _, _ ->
            if (isResumed) {
                initObservers()
                onUserLoggedIn()
            }
        }
    }

    /**
     * Sets selectedStore, shows it on the pickup card if this fragment is visible, then requests
     * store time from what orderState holds.
     */
    private fun onStoreSelectionResult(key: String, bundle: Bundle) {
        selectedStore = bundleValue(bundle, "Store Selection", Store()) as Store
        updateStoreDisplay()
        loadStoreMenu()
    }

    /**
     * The chosen address goes on the card and into orderState as a delivery order before store
     * time is requested, so loadStoreMenu finds it through orderState.getAddress().
     */
    private fun onAddressSelectionResult(key: String, bundle: Bundle) {
        setSelectedAddress(bundleValue(bundle, "My addresses Selection", MyAddress()) as MyAddress)
        applyDeliveryAddress()
        loadStoreMenu()
    }

    /**
     * Keeps the chosen past order id, then asks how the order should be received. reorder() uses
     * the id after store time comes back.
     */
    private fun onOrderSelectionResult(key: String, bundle: Bundle) {
        orderState.setSelectedOrderId(bundleValue(bundle, "Order Selection", 0) as Int?)
        showDeliveryMethodDialog()
    }

    /**
     * Example: with selected id 1234, the request carries the store and address ids and order type
     * from orderState, plus "1234" as a string.
     */
    private fun reorder(key: String, bundle: Bundle) {
        bundleValue(bundle, "reorder", 0)
        // Reorder needs a selected order id, which onOrderSelectionResult() sets. Without one, the plain menu
        // opens.
        if (orderState.getSelectedOrderId() != null) {
            viewModel.reorder(
                ReorderRequest(
                    orderState.getStoreId(),
                    orderState.getAddressId(),
                    orderState.getSelectedOrderId().toString(),
                    orderState.getOrderType()
                )
            )
        }
        else {
            navigator?.showMenu()
        }

    }

    /**
     * Looks up the address's store among the loaded stores and copies it with the address as its
     * full address, so the store's other fields stay. If stores are not loaded or none matches, a
     * bare Store with only id and address is used. Example: storeId 12 with store 12 loaded keeps
     * its coordinates and distance; before stores load it gives Store(id = 12, fullAddress = the
     * address name).
     */
    private fun applyDeliveryAddress() {
        orderState.setAddress(selectedAddress)
        orderState.setOrderType(MenuStore.OrderType.DELIVERY.code())
        val existingStore = stores.find { it?.id == selectedAddress?.storeId }
        orderState.setStore(
            if (existingStore != null) {
                existingStore.copy(fullAddress = selectedAddress?.fullAddressName)
            } else {
                Store(
                    id = selectedAddress?.storeId,
                    fullAddress = selectedAddress?.fullAddressName
                )
            }
        )
    }

    /**
     * Skipped when the fragment is not visible. Distance is shown only when set, e.g. 3.0f shows
     * "3.0 km".
     */
    private fun updateStoreDisplay() {
        if (isVisible) {
            val store = selectedStore
            binding?.pickupCard?.addressText?.text = store?.fullAddress
            if (store?.distance != null) {
                binding?.pickupCard?.distanceText?.text = "${store.distance} km"
            }
        }
    }

    /**
     * Delivery needs both the address's storeId and id, and if either is missing nothing is
     * requested. Carry-out uses the current store's id, and with no store nothing is requested.
     */
    private fun loadStoreMenu() {
        if (orderState.isDelivery()) {
            orderState.getAddress()?.let { address ->
                val storeId = address.storeId
                val id = address.id
                if (storeId != null && id != null) {
                    viewModel.loadAddressStoreTime(storeId, id)
                }
            }
        }
        else {
            orderState.currentStore()?.id?.let { id ->
                viewModel.loadStoreTime(id)
            }
        }
    }

    /**
     * The error text goes on a new line under the continue caption. Yes dismisses the dialog and
     * opens the menu with the returned response, and the other listener does nothing.
     */
    override fun onReorderWithErrors(response: ReorderResponse, error: String) {
        val continueOrdering = resources.getString(R.string.text_caption_continue_ordering) + "\n" + error
        dialogHelper?.showConfirmDialog(continueOrdering, R.string.lbl_yes,
            { dialog, _ ->
                dialog.dismiss()
                openReorderedMenu(response)
            },
            null,
            { _, _ -> })
    }

    /**
     * The response is posted under result key "51" before navigating, so a listener for that key
     * receives it.
     */
    private fun openReorderedMenu(response: ReorderResponse) {
        setFragmentResult("51", bundleOf(
            "Open Menu" to response
        ))
        navigator?.showMenu()
    }

    /**
     * Each view-model state is bound with this fragment as lifecycle owner. Only profile, stores
     * and store time also have error observers.
     */
    private fun observeViewModel() {
        viewModel.apply {
            profileState().let {
                it.data().observe(this@LandingFragment, profileObserver())
                it.error().observe(this@LandingFragment, profileErrorObserver())
            }
            couponsState().data().observe(this@LandingFragment, couponsObserver())
            historyState().data().observe(this@LandingFragment, historyObserver())
            bannersState().data().observe(this@LandingFragment, bannersObserver())
            storesState().let {
                it.data().observe(this@LandingFragment, storesObserver())
                it.error().observe(this@LandingFragment, storesErrorObserver())
            }
            storeTimeState().let {
                it.data().observe(this@LandingFragment, storeTimeObserver())
                it.error().observe(this@LandingFragment, storeTimeErrorObserver())
            }
        }
    }

    /**
     * The starting layout matches isCarryout = false: delivery card and info shown, pickup side
     * hidden but still laid out (INVISIBLE).
     */
    private fun hideOverlays() {
        binding?.carryoutInfo?.visibility = View.GONE
        binding?.deliveryCard?.root?.visibility = View.VISIBLE
        binding?.deliveryInfo?.visibility = View.VISIBLE
        binding?.pickupCard?.root?.visibility = View.INVISIBLE
        binding?.pickupButton?.visibility = View.INVISIBLE
    }

    /**
     * Runs on every transition frame, so orderState's order type follows the swipe. Cards and
     * buttons use INVISIBLE and keep their space, while the info panels use GONE.
     */
    private fun updateOrderTypeViews() {
        orderState.setOrderType(if (isCarryout) MenuStore.OrderType.CARRYOUT.code() else MenuStore.OrderType.DELIVERY.code())
        binding?.carryoutInfo?.visibility = if (isCarryout) View.VISIBLE else View.GONE
        binding?.deliveryCard?.root?.visibility = if (isCarryout) View.INVISIBLE else View.VISIBLE
        binding?.deliveryButton?.visibility = if (isCarryout) View.INVISIBLE else View.VISIBLE
        binding?.deliveryInfo?.visibility = if (isCarryout) View.GONE else View.VISIBLE
        binding?.pickupCard?.root?.visibility = if (isCarryout) View.VISIBLE else View.INVISIBLE
        binding?.pickupButton?.visibility = if (isCarryout) View.VISIBLE else View.INVISIBLE
        updateOrderButtons()
        val anim = AnimationUtils.loadAnimation(this.context, R.anim.fade_in_no_slide)
        if (isCarryout){
            binding?.pickupCard?.root?.startAnimation(anim)
        }
        else{
            binding?.deliveryCard?.root?.startAnimation(anim)
        }
    }

    /**
     * The tab for the current mode is the enabled one.
     */
    private fun updateOrderButtons() {
        binding?.carryoutTab?.isEnabled = isCarryout
        binding?.deliveryTab?.isEnabled = !isCarryout
    }

    /**
     * A new provider is made per stores load. Both subscriptions go into disposables, and start
     * needs the host activity.
     */
    private fun requestLocation() {
        LocationProvider().apply {
            locationUpdates().doOnNext { latLng ->
                onLocationReceived(latLng)
            }.subscribe().let(disposables::add)
            locationErrors().doOnNext { message ->
                onSearchError(message)
            }.subscribe().let(disposables::add)
        }.start(requireActivity())
    }

    private fun onLocationReceived(latLng: LatLng) {
        sortStoresByDistance(latLng)
    }

    private fun onSearchError(message: String) = showSearchError(message)

    /**
     * The loader stays up until banners arrive or loading finishes. orderState.reset() runs after
     * the loads are requested. The popup is loaded only when PriceFormatter is active, the session
     * allows it and this is the first load.
     */
    private fun resetViews() {
        binding?.loadingLayout?.loader?.visibility = View.VISIBLE
        if (sessionStore?.isLoggedIn() == true) viewModel.loadProfile()
        viewModel.loadStores()
        viewModel.loadBanners()
        viewModel.loadDefaultAddress()
        viewModel.loadCoupons()
        orderState.reset()
        if (PriceFormatter.isActive()) {
            if (sessionStore?.isPopupEnabled() == true && isFirstLoad) {
                viewModel.loadPopup()
                isFirstLoad = false
            }
        }
    }

    /**
     * Gated by PriceFormatter.isActive(), as in resetViews. The session flag is switched off
     * before the popup opens.
     */
    override fun onPopupAvailable() {
        if (PriceFormatter.isActive()) {
            sessionStore?.setShowPopup(false)
            navigator?.showPopup()
        }
    }

    private fun showSearchError( message: String) {
        dialogHelper?.showMessage(resources.getString(R.string.map_search_error))
    }

    /**
     * Hides the order action on this screen.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.action_order_button).isVisible = false
    }

    // Updates each store's distance to the given point, then selects the first store of the list ordered by ascending distance
    private fun sortStoresByDistance(latLng: LatLng) {
        // Distances are written onto the store objects held by bannerLinkSource. sortedBy puts
        // null entries first and filterNotNull drops them, and ties keep list order because the
        // sort is stable. A store without coordinates gets 0, so it comes before every located
        // store. Example: 2, 0 and 5 km select the 0 km store.
        bannerLinkSource?.getStores()?.forEach { store ->
            store?.distance = calculateDistance(store, latLng)
        }
        bannerLinkSource?.getStores()?.takeIf { it.isNotEmpty() }?.let {
            selectedStore = it.sortedBy { store -> store?.distance }
                .filterNotNull()
                .toMutableList()[0]
            updateStoreDisplay()
        }
    }

    // Distance in whole kilometres, 0 when a coordinate is missing
    private fun calculateDistance(store: Store?, latLng: LatLng?): Float {
        // distanceBetween writes metres to distance[0]. Example: 2,460 m becomes 2.46 and rounds
        // to 2.0. 2,500 m gives 2.5, which kotlin.math.round takes to the even 2.0.
        val distance = FloatArray(3)
        val latitude = store?.latitude
        val longitude = store?.longitude
        if (latitude != null && longitude != null && latLng != null) {
            Location.distanceBetween(
                latitude,
                longitude,
                latLng.latitude,
                latLng.longitude,
                distance
            )
            return round((distance[0] / 1000).toDouble()).toFloat()
        }
        return 0.0f
    }

    private fun resetStoreList() {
       // Called at the start of every manual choice: both cards, both confirm buttons and the
       // dialog's dismissal.
       bannerLinkSource?.clear()
    }

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance of this fragment for the life
         * of the process. resetViews sets it to false once the popup has been requested.
         */
        private var isFirstLoad = true
    }
}
