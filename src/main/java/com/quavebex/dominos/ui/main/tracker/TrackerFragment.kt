/*
 * Shows the customer's current order. setupViews asks the view model for the order and the
 * profile, and the order comes back through showOrder, which stores it and calls refreshView. For
 * an active order, refreshView reveals the order panels and updateStatus maps the order's status
 * code to OrderStatus. setStatus then repaints the status image and step icons, and bindOrder
 * fills in the details; with no active order the no-order screen is shown instead. A Handler on
 * the main looper re-requests the order 30 seconds later without a loading indicator: refreshView
 * reposts this only for an active order, onStop cancels it and onStart posts it again.
 * trackerHandler is lateinit and assigned in setupViews, so onStart, onStop and refreshView depend
 * on setupViews having run first.
 */
package com.quavebex.dominos.ui.main.tracker

import adapters.TrackerAdapter
import analytics.basket.BasketEventLogger
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.tracker.Item
import com.quavebex.dominos.io.models.tracker.Order
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import databinding.FragmentTrackerBinding
import extensions.StepIcons
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.debounceClick
import utils.FeatureFlags
import utils.ProfileHelper

class TrackerFragment :
    BaseFragment<FragmentTrackerBinding, TrackerView, TrackerViewModel>(),
    TrackerView {
    /**
     * Created once on first use; showItems attaches this same instance to the recycler each time
     * items arrive.
     */
    private val adapter: TrackerAdapter by lazy {
        TrackerAdapter()
    }

    // Polled on the main thread to refresh the order without a loading indicator
    private val refreshRunnable =
        Runnable {
            // The delayed callback already runs on trackerHandler; posting again queues the fetch
            // as a separate message on the main looper rather than running it inside the delayed
            // callback.
            trackerHandler.post {
                // Passing false means this background fetch shows no loading indicator, unlike the
                // setup and pull-to-refresh fetches.
                requestRefresh(false)
            }
        }

    private val trackerViewModel: TrackerViewModel by viewModel()

    /**
     * Whether the items list is open; it starts closed and is flipped by the items toggle button.
     */
    private var expanded = false
    private val orderTracker: BasketEventLogger by inject()
    /**
     * Latest order handed to showOrder; null means there is no order to show, and every binding
     * step reads it through safe calls.
     */
    private var order: Order? = null
    private var profileDetail: ProfileDetail? = null

    /**
     * Last status applied by setStatus; it starts INACTIVE and stays unchanged when updateStatus
     * meets a code it does not know.
     */
    private var status: OrderStatus = OrderStatus.INACTIVE
    /**
     * Bound to the main looper in setupViews and used for the single pending refreshRunnable.
     */
    lateinit var trackerHandler: Handler

    override val viewModel: TrackerViewModel get() = trackerViewModel

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTrackerBinding = FragmentTrackerBinding.inflate(inflater, container, false)

    override fun setupToolbar() {
        super.setupToolbar()
        setLeftIcon(R.drawable.ic_tracker)
        setRightIcon(null)
        setTitle(getString(R.string.label_tracker))
        // An empty subtitle clears any text left over from another screen.
        setSubtitle("")
    }

    override fun setupViews() {
        super.setupViews()
        observeViewModel()
        bindClicks()
        setupListeners()
        // The screen starts in its no-order state until the first order result replaces it.
        showInactiveStatus()

        // This first fetch shows a loading indicator; showOrder and showError both hide it again.
        requestRefresh(true)
        trackerHandler = Handler(Looper.getMainLooper())
        // 1000 * 30 ms = 30,000 ms, so the background refresh fires 30 seconds after the view is
        // set up, and refreshView posts it again while an order is active.
        val delay = 1000 * 30L
        // The first poll fires here, and later ones depend on refreshView reposting after each
        // active-order result.
        trackerHandler.postDelayed(refreshRunnable, delay)
        // The loaded profile is stored by onProfileLoaded, and until then the profile link does
        // nothing.
        viewModel.fetchProfile()
    }

    override fun onRefresh() {
        super.onRefresh()
        // A manual refresh shows the loading indicator, unlike the background poll.
        requestRefresh(true)
    }

    override fun onStop() {
        super.onStop()
        // The poll stops while the fragment is not visible, so no fetches run in the background.
        trackerHandler.removeCallbacks(refreshRunnable)
    }

    /**
     * Reads trackerHandler, so setupViews must already have assigned it.
     */
    override fun onStart() {
        super.onStart()
        // The background refresh that onStop cancelled starts again, 30 seconds on.
        trackerHandler.removeCallbacks(refreshRunnable)
        trackerHandler.postDelayed(refreshRunnable, 1000 * 30L)
    }

    override fun showOrder(order: Order?) {
        hideProgress()
        this.order = order
        if (order == null) {
            setStatus(OrderStatus.INACTIVE)
            // With a null order the when in updateStatus matches no branch, so only bindOrder
            // runs, and refreshView then hides its panels again through showInactiveStatus once
            // the fragment is started.
            updateStatus()
        }
        refreshView()
        // A null or empty item list hides the whole items block; one or more items show it and
        // load the list.
        if ((order?.items?.size ?: 0) >
            0
        ) {
            binding?.itemsLayout?.visibility =
                View.VISIBLE
            order?.items?.let { showItems(it) }
        } else {
            binding?.itemsLayout?.visibility =
                View.GONE
        }
    }

    override fun onProfileLoaded(profileDetail: ProfileDetail) {
        // Only the profile is stored here; openProfile reads it when the profile link is tapped.
        super<TrackerView>.onProfileLoaded(profileDetail)
        this.profileDetail = profileDetail
    }

    override fun showMessage(message: String?) {
        super<TrackerView>.showMessage(message)
    }

    override fun showError(error: String) {
        hideProgress()
        showErrorToast(error)
    }

    private fun requestRefresh(showLoading: Boolean) {
        // The result is not returned here; it arrives later through showOrder or showError via the
        // observers registered in observeViewModel.
        viewModel.fetchOrder(showLoading)
    }

    private fun observeViewModel() {
        // Each result stream is observed with this fragment as the lifecycle owner, so delivery
        // follows the fragment's lifecycle.
        viewModel.run {
            orderResult().let { orderData ->
                orderData.data().observe(this@TrackerFragment, orderObserver())
                orderData.error().observe(this@TrackerFragment, orderErrorObserver())
            }

            profileResult().let { profileData ->
                profileData.data().observe(this@TrackerFragment, profileObserver())
                profileData.error().observe(this@TrackerFragment, profileErrorObserver())
            }

            messageResult().let { messageData ->
                messageData.data().observe(this@TrackerFragment, messageObserver())
            }
        }
    }

    /**
     * Resets all five step icons to the same colour; refreshView calls it with white before a
     * status repaint recolours only the steps already reached.
     */
    private fun applyIconTint(tint: Int) {
        binding?.stepStartedIcon?.let { loadImage(it, tint) }
        binding?.stepPreparationIcon?.let { loadImage(it, tint) }
        binding?.stepOvenIcon?.let { loadImage(it, tint) }
        binding?.stepQualityIcon?.let { loadImage(it, tint) }
        binding?.stepReadyIcon?.let { loadImage(it, tint) }
    }

    private fun setStatus(status: OrderStatus) {
        this.status = status
        updateStatusUi()
    }

    private fun updateStatus() {
        // Codes are matched by exact string equality against OrderStatus values. A null or unknown
        // code changes nothing here, but bindOrder still runs below.
        when (order?.orderStatus) {
            OrderStatus.INACTIVE.value -> {
                setStatus(OrderStatus.INACTIVE)
            }

            OrderStatus.STARTED.value -> {
                // This logs on every pass that sees "S", so each poll that finds the order still
                // started logs again.
                orderTracker.trackOrderStarted(requireActivity(), fragmentTag())
                setStatus(OrderStatus.STARTED)
            }

            OrderStatus.ORDER_PREPARATION.value -> {
                setStatus(OrderStatus.ORDER_PREPARATION)
            }

            OrderStatus.IN_THE_OVEN.value -> {
                setStatus(OrderStatus.IN_THE_OVEN)
            }

            OrderStatus.N_QUALITY_CONTROL.value -> {
                setStatus(OrderStatus.N_QUALITY_CONTROL)
            }

            OrderStatus.READY_FOR_PICK_UP.value -> {
                setStatus(OrderStatus.READY_FOR_PICK_UP)
            }

            OrderStatus.DELIVERY.value -> {
                setStatus(OrderStatus.DELIVERY)
            }

            OrderStatus.FINALIZED.value -> {
                setStatus(OrderStatus.FINALIZED)
            }
        }
        bindOrder()
    }

    private fun loadImage(
        view: AppCompatImageView,
        iconRes: Int,
        tintIcon: Boolean = false,
    ) {
        // The default false for tintIcon is what the step methods use for finished steps; only the
        // current step passes true.
        StepIcons.tint(view, requireContext(), iconRes, tintIcon)
    }

    private fun showItems(items: List<Item>) {
        binding?.itemsRecycler?.let { rv ->
            rv.adapter = adapter
            // Replaces the adapter's items with a mutable copy of the received list.
            adapter.setItems(items.toMutableList())
        }
    }

    private fun openProfile() {
        (profileDetail)?.let { ProfileHelper.open(context, it) }
    }

    private fun bindOrder() {
        binding?.orderInfoLayout?.visibility = View.VISIBLE
        binding?.profileLink?.visibility = View.VISIBLE
        binding?.orderTitleText?.text = order?.title
        binding?.amountLabel?.text = getString(R.string.label_amount)
        // The order total is formatted through the currency string resource; a null total is
        // passed through as is.
        binding?.amountText?.text = getString(R.string.label_formatted_currency, order?.total)
        val store = order?.store
        // The store label and value are hidden together when the store is null or empty.
        binding?.storeLabel?.visibility = if (store.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.storeText?.visibility = if (store.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding?.storeText?.text = order?.store
        binding?.paymentMethodText?.text = order?.paymentMethod
        binding?.addressText?.text = order?.address
        binding?.descriptionText?.text = order?.description
        binding?.orderMethodText?.text = order?.orderMethodTitle
        binding?.addressTitle?.let { addressTitle ->
            val isVisible = order?.isDelivery() == true || order?.isTakeaway() == true
            addressTitle.visibility = if (isVisible) View.VISIBLE else View.GONE
            val address =
                if (order?.isDelivery() ==
                    true
                ) {
                    getString(R.string.label_delivery_address)
                } else if (order?.isTakeaway() == true) {
                    getString(R.string.label_takeaway_address)
                } else {
                    ""
                }
            addressTitle.text = address
        }
        // The feature flag picks between the exact delivery time and the remaining time as the
        // text to show.
        val remaining =
            if (FeatureFlags.showExactDeliveryTime()) {
                order?.deliveryTime.orEmpty()
            } else {
                order?.deliveryTimeRemaining.orEmpty()
            }

        binding?.deliveryTimeText?.let { deliveryTime ->
            val isVisible =
                order?.isDelivery() == true ||
                    order?.isTakeaway() == true ||
                    order?.deliveryTime.isNullOrEmpty().not()
            deliveryTime.visibility = if (isVisible) View.VISIBLE else View.GONE
            deliveryTime.text = remaining
        }
    }

    private fun bindClicks() {
        binding?.orderNowButton?.let { button ->
            button.debounceClick {
                navigator?.showLanding()
            }
        }

        binding?.profileLink?.let { text ->
            text.debounceClick { openProfile() }
        }

        binding?.itemsToggleButton?.let { button ->
            button.debounceClick {
                // The flag and the recycler's visibility change together, so the recycler is
                // visible exactly when expanded is true.
                expanded = !expanded
                binding?.itemsArrow?.let { image ->
                    image.rotation = binding?.itemsArrow?.rotation?.plus(180f) ?: 0f
                }
                binding?.itemsRecycler?.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        }
    }

    private fun showActiveOrderViews() {
        binding?.orderNowButton?.visibility = View.GONE
        binding?.activeOrderLayout?.visibility = View.VISIBLE
        binding?.profileLink?.visibility = View.VISIBLE
        binding?.orderInfoLayout?.visibility = View.VISIBLE
    }

    /**
     * Colours the first four steps red and marks the ready step as current, giving the same step
     * colours as showReadyStatus; only the status image differs.
     */
    private fun showDeliveryStatus() {
        binding?.statusImage?.setImageResource(R.drawable.animated_delivery)
        binding?.stepStartedIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepPreparationIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepOvenIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepQualityIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepReadyIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun showFinalizedStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_checkout)
        // A finalized order greys out all five steps without marking any step as current.
        applyIconResource(R.color.gray_737373)
    }

    private fun showInactiveStatus() {
        binding?.orderNowButton?.visibility = View.VISIBLE
        binding?.activeOrderLayout?.visibility = View.GONE
        binding?.profileLink?.visibility = View.GONE
        binding?.orderInfoLayout?.visibility = View.GONE
        binding?.statusImage?.setImageResource(R.drawable.ic_checkout)
        // Besides hiding the order panels, this resets the title to the no-order text that
        // bindOrder would otherwise have set.
        binding?.orderTitleText?.text = resources.getString(R.string.label_no_order)
    }

    private fun showOvenStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_oven)
        binding?.stepStartedIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepPreparationIcon?.let { loadImage(it, R.color.red_c_62_53) }
        // The quality and ready icons are not touched here, so they keep whatever colour was last
        // applied, which is white after refreshView.
        binding?.stepOvenIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun showReadyStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_ready_for_pick_up)
        binding?.stepStartedIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepPreparationIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepOvenIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepQualityIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepReadyIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun showPreparationStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_order_preparation)
        binding?.stepStartedIcon?.let { loadImage(it, R.color.red_c_62_53) }
        // Steps after preparation keep their earlier colour, usually the white from applyIconTint.
        binding?.stepPreparationIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun showQualityControlStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_quality_control)
        binding?.stepStartedIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepPreparationIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepOvenIcon?.let { loadImage(it, R.color.red_c_62_53) }
        binding?.stepQualityIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun showStartedStatus() {
        binding?.statusImage?.setImageResource(R.drawable.ic_scooter)
        // Only the first step is coloured; the other four stay as the last tint left them.
        binding?.stepStartedIcon?.let { loadImage(it, R.color.black, true) }
    }

    private fun applyIconResource(iconColor: Int) {
        binding?.stepStartedIcon?.let { loadImage(it, iconColor, false) }
        binding?.stepPreparationIcon?.let { loadImage(it, iconColor, false) }
        binding?.stepOvenIcon?.let { loadImage(it, iconColor, false) }
        binding?.stepQualityIcon?.let { loadImage(it, iconColor, false) }
        binding?.stepReadyIcon?.let { loadImage(it, iconColor, false) }
    }

    private fun updateStatusUi() {
        // Before STARTED the new status is stored but not drawn. It is drawn on the next setStatus
        // or refreshView call that runs while the fragment is started.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            when (status) {
                OrderStatus.INACTIVE -> showInactiveStatus()

                OrderStatus.STARTED -> {
                    showStartedStatus()
                }

                OrderStatus.ORDER_PREPARATION -> {
                    showPreparationStatus()
                }

                OrderStatus.IN_THE_OVEN -> {
                    showOvenStatus()
                }

                OrderStatus.N_QUALITY_CONTROL -> {
                    showQualityControlStatus()
                }

                OrderStatus.READY_FOR_PICK_UP -> {
                    showReadyStatus()
                }

                OrderStatus.DELIVERY -> {
                    showDeliveryStatus()
                }

                OrderStatus.FINALIZED -> {
                    showFinalizedStatus()
                }
            }
        }
    }

    /**
     * Does nothing before STARTED. Otherwise it resets the icons to white, then either shows the
     * active order and reschedules the poll, or cancels the poll and shows the no-order screen.
     */
    private fun refreshView() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            applyIconTint(R.color.white)
            if (order?.hasActiveOrder() == true) {
                showActiveOrderViews()
                updateStatus()
                // Removing before posting keeps one pending poll at most. For example, an active
                // result at 30 s pushes the next poll to 60 s.
                trackerHandler.removeCallbacks(refreshRunnable)
                trackerHandler.postDelayed(refreshRunnable, 1000 * 30L)
                return
            }
            // Without an active order the poll stops, and it starts again only in onStart.
            trackerHandler.removeCallbacks(refreshRunnable)
            showInactiveStatus()
        }
    }

    /**
     * Each value is the code compared against order.orderStatus in updateStatus, and the
     * comparison is case-sensitive.
     */
    enum class OrderStatus(
        val value: String,
    ) {
        INACTIVE("NOORDER"),
        STARTED("S"),
        ORDER_PREPARATION("P"),
        IN_THE_OVEN("O"),
        N_QUALITY_CONTROL("Q"),
        READY_FOR_PICK_UP("R"),
        DELIVERY("D"),
        FINALIZED("F"),
    }
}
