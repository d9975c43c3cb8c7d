/*
 * Runs a bottom sheet where the user builds one pizza from two halves: a size, then a pan, then a
 * product for each half, with a calculated price before confirming. Taps on sizes and pans arrive
 * through the size and pan adapters' subjects. Each tap is checked against the chosen halves, and
 * a half with no matching spec can be dropped through a confirm dialog. Any change to a half, size
 * or pan runs updateBasket, which prices a basket holding only the combined product; the answer
 * comes back in onPriceCalculated. Halves are picked on other screens, whose results arrive in
 * onActivityResult.
 */
package com.quavebex.dominos.ui.main.halfandhalf

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.addProduct
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Size
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import com.quavebex.dominos.io.models.menu.findAvailablePanSizes
import com.quavebex.dominos.io.models.menu.findAvailablePans
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findDefaultSpec
import com.quavebex.dominos.io.models.menu.findPan
import com.quavebex.dominos.io.models.menu.findPanIdentifier
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSizes
import com.quavebex.dominos.io.models.menu.isAvailable
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.dialog.GenericBottomDialog
import com.quavebex.dominos.ui.main.product.PanAdapter
import com.quavebex.dominos.ui.main.product.SizeAdapter
import databinding.FragmentHalfAndHalfDialogBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.BasketController
import cart.MenuStore
import utils.Feature
import utils.PriceFormatter
import extensions.debounceClick

class HalfAndHalfDialogFragment :
    BaseBottomSheetDialogFragment<FragmentHalfAndHalfDialogBinding, HalfAndHalfView, HalfAndHalfViewModel>(),
    HalfAndHalfView {

    /**
     * Candidate products for the halves. In halfMode the first entry supplies the size list and
     * the initial pans. getJoinedProducts removes unavailable half products from this list and
     * filters it for the product picker.
     */
    var products: MutableList<Product?> = mutableListOf()
    /**
     * Sent back to the target fragment as "selected_pos" in halfMode, with null replaced by 0.
     */
    var selectedPosition: Int? = -1

    private val presenter: HalfAndHalfViewModel by viewModel()
    private val menuState: MenuStore by inject()
    private val basketState: BasketController by inject()

    /**
     * Flipped on each tap of the edit-dough label and passed to setDoughVisibility, so it records
     * the last request rather than the list's real visibility.
     */
    private var doughExpanded = true

    private val sizeAdapter: SizeAdapter by lazy {
        SizeAdapter()
    }
    /**
     * Its selectedPan and selectedSpec are the pan state shared by the whole dialog: read when
     * building the basket product, when filtering products, and when opening the picker or details
     * screens.
     */
    private val panAdapter: PanAdapter by lazy {
        PanAdapter(null, menuState)
    }

    /**
     * When true, sizes and initial pans come from products[0], and on confirm the product is
     * handed to the target fragment instead of being added to the basket.
     */
    var halfMode: Boolean = false
    /**
     * The two halves change only in setSelectedPanProduct and showConfirmDialog. Null means the
     * slot is empty. Both must be set before a price is requested or a confirm is accepted.
     */
    private var firstHalf: Product? = null
    private var secondHalf: Product? = null
    /**
     * Set by selectSize. onActivityResult uses it in halfMode to rebuild the pan list for the
     * current size.
     */
    private var selectedSize: Size? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHalfAndHalfDialogBinding =
        FragmentHalfAndHalfDialogBinding.inflate(inflater, container, false)

    override fun createPresenter() = presenter

    /**
     * Code 16 counts only with RESULT_OK, but code 17 is accepted whatever the result code. A
     * "selected_pos" of 0 fills the first half and any other value fills the second; for example,
     * 1 sets secondHalf. Nothing happens when the intent has no extras.
     */
    override fun onActivityResult(requestCode: Int, result: Int, data: Intent?) {
        super.onActivityResult(requestCode, result, data)
        if ((result == RESULT_OK && requestCode == 16) || requestCode == 17) {
            data?.extras?.let { currentExtras ->
                val isFirst = currentExtras.getInt("selected_pos") == 0
                setSelectedPanProduct(isFirst, data.extras?.getParcelable("selected_product"))
                if (halfMode) {
                    selectedSize?.findAvailablePans(menuState.menu)?.let {
                        setPanList(it)
                    }
                }
                updateBasket()
            }
        }
    }

    /**
     * Because bindHalfViews calls setSelectedPanProduct with no product for both slots, every
     * start leaves both halves empty.
     */
    override fun onStart() {
        super.onStart()
        // The size and pan subscriptions of an earlier start end before bindHalfViews makes new ones.
        disposables.clear()
        bindClickListeners()
        bindHalfViews()
    }

    override fun onViewPrepared() {
        super.onViewPrepared()
        observeViewModel()
    }

    override fun isExpanded() = true

    /**
     * Registered once per prepared view, with this fragment as lifecycle owner, so the observers
     * stop when the fragment is destroyed.
     */
    private fun observeViewModel() {
        presenter.run {
            with(getLiveData()) {
                result.observe(this@HalfAndHalfDialogFragment, onCalculated())
                status.observe(this@HalfAndHalfDialogFragment, onCalculationStatus())
            }
            signInState().state.observe(
                this@HalfAndHalfDialogFragment,
                onSignedIn()
            )
        }
    }

    private fun bindClickListeners() {
        binding?.imgBack?.let {
            Glide.with(requireContext())
                .load(menuState.menu.half?.image_url)
                .placeholder(R.drawable.ic_placeholder)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
        binding?.imgCloseDialog?.debounceClick {
            dismiss()
        }
        binding?.bHalfInfoView?.llStepTwo?.tvEditDough?.debounceClick {
            doughExpanded = !doughExpanded
            setDoughVisibility(doughExpanded)
        }
        binding?.bConfirmHalfAndHalfView?.btnAddToCart?.debounceClick {
            confirmSelection()
        }
    }

    /**
     * With show true, the dough list is shown, the selected-pan label is hidden and the arrow is
     * set to 270 degrees. With show false, the list toggles instead. For example, a visible list
     * becomes hidden, the label appears and the arrow turns a further 180 degrees.
     */
    private fun setDoughVisibility(
        show: Boolean = false
    ) {
        binding?.bHalfInfoView?.llStepTwo?.run {
            doughRecycler.isVisible = show || !doughRecycler.isVisible
            selections.isVisible = !(show || doughRecycler.isVisible)
            imageView.rotation = if (show) 270f else imageView.rotation + 180f

            updateSelectedPanName()
        }
    }

    private fun setPriceText(
        price: String
    ) {
        binding?.bConfirmHalfAndHalfView?.tvTotalPrice?.text = price
    }

    /**
     * Keeps the current pan when the new list holds a pan with the same combined identifier;
     * otherwise it falls back to the first pan. An empty list leaves the adapter's items and
     * selection as they were.
     */
    private fun setPanList(
        list: List<Pan?>
    ) = panAdapter.let {
        if (list.isNotEmpty()) {
            panAdapter.selectedPan =
                list.firstOrNull { pan ->
                    pan?.findSelectedCombined(it.menuController.menu)?.let(::findPanIdentifier) == panAdapter.selectedPan
                        ?.findSelectedCombined(
                            it.menuController.menu
                        )
                        ?.let(::findPanIdentifier)
                } ?: list.first()
            it.setItems(list)
        }

        // In halfMode the dough list is always collapsed to its label after a refresh, while in
        // other modes it is forced open.
        if (halfMode) {
            binding?.bHalfInfoView?.llStepTwo?.run {
                doughRecycler.isVisible = false
                selections.isVisible = true
                imageView.rotation = imageView.rotation + 180f

                updateSelectedPanName()
            }
        } else {
            setDoughVisibility(true)
        }
    }

    /**
     * Shows the selected pan's name, or an empty label when no pan is selected.
     */
    private fun updateSelectedPanName() {
        binding?.bHalfInfoView?.llStepTwo?.selections?.text =
            if (panAdapter.selectedPan != null) panAdapter.selectedPan?.panName.orEmpty() else ""
    }

    /**
     * Each step returns the same root view. The order matters: the size list, and any size
     * preselection, sets up the pans before bindPanButtons subscribes to pan taps.
     */
    private fun bindHalfViews() {
        binding?.bHalfInfoView?.root?.let { root ->
            bindPanButtons(
                bindSizeList(
                    bindHalfInfo(
                        root
                    )
                )
            )
        }
        setSelectedPanProduct(true)
        setSelectedPanProduct(false)
    }

    private fun bindHalfInfo(view: View): View {
        view.isVisible = menuState.menu.half?.hasInfo == true
        binding?.bHalfInfoView?.tvName?.text = menuState.menu.half?.title.orEmpty()
        binding?.bHalfInfoView?.tvInfo?.text = menuState.menu.half?.description.orEmpty()
        return view
    }

    /**
     * Resets the size highlight to position 0 before subscribing, so a fresh bind starts from the
     * first size. The preselection below goes through the same handler as a tap.
     */
    private fun bindSizeList(view: View): View {
        binding?.bHalfInfoView?.rvSizeList?.let { recycler ->
            val adapter = sizeAdapter
            val sizesList = if (halfMode) {
                products[0]?.findSizes(menuState.menu)
            } else {
                menuState.menu.pansizes?.sizes
            }

            adapter.setItems(sizesList ?: ArrayList())
            adapter.selectedPositionState.value = 0
            adapter.sizeSubject.doOnNext { index ->
                if (validatePanSelection(null, adapter.getItem(index) as Size?) {
                        selectSize(adapter, index, sizesList)
                    }) {
                    selectSize(adapter, index, sizesList)
                }
                updateBasket()
            }.subscribe().let(disposables::add)
            Feature.run {
                if (house || cyber || gastro) {
                    // preselect the size of the first product's default pan, or of the menu's first combination
                    val selectedPan = products.takeIf { it.isNotEmpty() }
                        ?.get(0)
                        ?.let(::findDefaultSpec)
                        ?.findDefaultPan(menuState.menu)
                        ?: menuState.menu.pansizes?.combined?.takeIf { it.isNotEmpty() }
                            ?.get(0)
                            ?.let { findPan(it, menuState.menu) }
                    val selectedCombined = selectedPan?.findSelectedCombined(menuState.menu)

                    sizesList?.forEachIndexed { index, size ->
                        if (size?.size == selectedCombined?.size)
                            adapter.sizeSubject.onNext(index)
                    }
                }
            }
            recycler.adapter = adapter
        }
        return view
    }

    /**
     * Records the size, moves the highlight, and replaces the pan list with the pans available for
     * that size. setPanList then keeps the current pan when it is still offered.
     */
    private fun selectSize(adapter: SizeAdapter, index: Int, sizes: List<Size?>?) {
        adapter.selectedPositionState.value = index
        selectedSize = sizes?.get(index)
        adapter.notifyDataSetChanged()
        (adapter.getItem(index) as Size?)?.findAvailablePans(menuState.menu)?.let { pans ->
            setPanList(pans)
        }
    }

    /**
     * Sets the first pan list. In halfMode it uses the default pan of each spec of the first
     * product; otherwise it uses the pans of the highlighted size, but only when that position is
     * within the adapter's range.
     */
    private fun bindPanButtons(view: View): View {
        binding?.bHalfInfoView?.llStepTwo?.run {
            tvEditDough.debounceClick {
                setDoughVisibility()
            }
            tvEditDough.debounceClick {
                setDoughVisibility()
            }
            val adapter = panAdapter
            sizeAdapter.selectedPositionLiveData.value?.let { position ->
                if (halfMode) {
                    val pans = mutableListOf<Pan?>()
                    val specs = products.firstOrNull()?.specs ?: ArrayList()
                    for (index in specs.indices) {
                        pans.add(specs[index]?.findDefaultPan(adapter.menuController.menu))
                    }
                    setPanList(pans)
                } else if (position >= 0 && position < sizeAdapter.itemCount) {
                    (sizeAdapter.getItem(position) as Size?)?.findAvailablePans(adapter.menuController.menu)?.let { pans ->
                        setPanList(pans)
                    }
                }
            }

            // Same deferral as the size handler: if a chosen half has no spec for this pan, the
            // pan is applied only after the user confirms dropping that half.
            adapter.panSubject.doOnNext { pan ->
                if (validatePanSelection(pan, null) {
                        selectPan(pan, adapter)
                    }) {
                    selectPan(pan, adapter)
                }
                panAdapter.notifyDataSetChanged()
                updateBasket()
            }.subscribe().let(disposables::add)
            doughRecycler.adapter = adapter
        }
        return view
    }

    /**
     * Here adapter is always panAdapter, passed in by bindPanButtons. The adapter's product takes
     * the spec that matches the newly selected pan.
     */
    private fun selectPan(pan: Pan?, adapter: PanAdapter) {
        panAdapter.selectedPan = pan
        adapter.product?.selectedSpec = panAdapter.selectedSpec
        panAdapter.notifyDataSetChanged()
    }

    /**
     * An empty first half accepts any pan. Otherwise one of its specs must share the pansizeId of
     * the pan's selected combination.
     */
    private fun firstHalfHasPan(pan: Pan): Boolean {
        val product = firstHalf ?: return true
        return product.specs?.any { spec ->
            pan.findSelectedCombined(menuState.menu)?.pansizeId == spec?.pansizeId
        } == true
    }

    private fun secondHalfHasPan(pan: Pan): Boolean {
        val product = secondHalf ?: return true
        return product.specs?.any { spec ->
            pan.findSelectedCombined(menuState.menu)?.pansizeId == spec?.pansizeId
        } == true
    }

    /**
     * Unlike the pan check, a size matches when any spec's pansizeId is among all the pan-size
     * combinations available for that size. For example, if the size offers ids 3 and 7, a half
     * with a spec of id 7 fits.
     */
    private fun firstHalfHasSize(size: Size): Boolean {
        val pansizeIds = size.findAvailablePanSizes(menuState.menu)?.mapNotNull { it?.pansizeId }?.toMutableList()
        val product = firstHalf ?: return true
        return product.specs?.any { spec ->
            pansizeIds?.contains(spec?.pansizeId) == true
        } == true
    }

    private fun secondHalfHasSize(size: Size): Boolean {
        val pansizeIds = size.findAvailablePanSizes(menuState.menu)?.mapNotNull { it?.pansizeId }?.toMutableList()
        val product = secondHalf ?: return true
        return product.specs?.any { spec ->
            pansizeIds?.contains(spec?.pansizeId) == true
        } == true
    }

    // Returns false and asks the user to drop the halves that don't fit the new pan or size
    private fun validatePanSelection(pan: Pan?, size: Size?, function: () -> Unit): Boolean {
        // With no halves chosen, nothing can conflict, so the change is allowed without a dialog.
        if (firstHalf == null && secondHalf == null) return true

        // Callers pass exactly one of pan or size. The pan is checked first, and the size is
        // checked only when pan is null.
        if (pan != null) {
            val hasLeftRef = firstHalfHasPan(pan)
            val hasRightRef = secondHalfHasPan(pan)

            // A missing match in both halves clears both, and a missing match in one half clears
            // only that half. For example, if only the first half lacks the pan, isFirst is true
            // and secondHalf is kept.
            if (!hasLeftRef && !hasRightRef) {
                showConfirmDialog(function = function)
                return false
            }
            if (hasLeftRef.not()) {
                showConfirmDialog(true, function)
                return false
            }
            if (hasRightRef.not()) {
                showConfirmDialog(false, function)
                return false
            }
            return true
        }
        if (size != null) {
            val hasLeftRef = firstHalfHasSize(size)
            val hasRightRef = secondHalfHasSize(size)

            if (!hasLeftRef && !hasRightRef) {
                showConfirmDialog(function = function)
                return false
            }
            if (hasLeftRef.not()) {
                showConfirmDialog(true, function)
                return false
            }
            if (hasRightRef.not()) {
                showConfirmDialog(false, function)
                return false
            }
        }
        return true
    }

    /**
     * Only the confirming button is handled. Cancelling leaves the halves alone and never runs the
     * deferred selection, so the old size or pan stays.
     */
    private fun showConfirmDialog(
        isFirst: Boolean? = null,
        function: () -> Unit,
    ) {
        val dialog = GenericBottomDialog.newInstance(
            getString(R.string.remove),
            getString(R.string.halfandhalf_combination_alert),
            resources.getString(R.string.tst_cancel),
            resources.getString(R.string.ok)
        )
        dialog.rightSubjectProperty.doOnNext {
            when (isFirst) {
                true -> firstHalf = null
                false -> secondHalf = null
                null -> {
                    firstHalf = null
                    secondHalf = null
                }
            }
            // The deferred size or pan change is applied before the slots are redrawn. Passing the
            // current fields redraws each slot, leaving a cleared slot showing the pick-pan button
            // text.
            function.invoke()
            setSelectedPanProduct(true, firstHalf)
            setSelectedPanProduct(false, secondHalf)
        }.subscribe()
        dialog.show(childFragmentManager, GenericBottomDialog.tag)
    }

    /**
     * Does nothing unless both halves are chosen, which matches when the price section is shown.
     */
    private fun confirmSelection() {
        if (firstHalf == null || secondHalf == null) return
        firstHalf?.let {
            if ((it.specs?.size ?: 0) > 1) {
                // specs whose default pan matches the selected pan come first
                it.specs?.sortWith { o1, o2 ->
                    val d1 = o1?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                    val p1 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)
                    val d2 = o2?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                    val p2 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)

                    // false sorts before true, so the pair gives a negative result when only o1
                    // matches the pan. For example, specs [A, B] where only B's default pan
                    // matches the selected one become [B, A]. The sort changes the product's own
                    // specs list in place.
                    compareValues(d2 == p2, d1 == p1)
                }
            }
        }
        secondHalf?.let {
            if ((it.specs?.size ?: 0) > 1) {
                it.specs?.sortWith { o1, o2 ->
                    val d1 = o1?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                    val p1 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)
                    val d2 = o2?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                    val p2 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)

                    compareValues(d2 == p2, d1 == p1)
                }
            }
        }
        val product = BasketProduct(
            firstHalf,
            secondHalf,
            panAdapter.selectedSpec,
            menuState.menu,
        )
        // The item is added to the shared basket only outside halfMode. In halfMode the caller
        // receives the built product in the result intent instead.
        if (!halfMode) {
            with(basketState) {
                basket.addProduct(
                    requireContext(),
                    product
                )
            }
        }

        // With no target fragment, no result is sent, but the dialog is still dismissed.
        targetFragment?.let { target ->
            target.onActivityResult(
                targetRequestCode,
                RESULT_OK,
                Intent().also {
                    if (!halfMode) {
                        it.putExtra("manual_update", false)
                    } else {
                        it.putExtra("selected_pos", selectedPosition ?: 0)
                        it.putExtra("half_deal_product", product)
                    }
                }
            )
        }
        dismiss()
    }

    /**
     * The price string is formatted, with the free label and the rate from getEuroRateForBG, only
     * when both halves exist and a price was found. Otherwise the placeholder button is shown
     * disabled and the price section is hidden.
     */
    private fun updatePrice(message: String?) {
        if (firstHalf != null && secondHalf != null && message != null) {
            val price = PriceFormatter.formatPrice(
                requireContext(),
                R.string.free,
                message,
                getEuroRateForBG(menuState.menu)
            ).toString()
            setPriceText(price)
            binding?.bConfirmHalfAndHalfView?.confirmLayout?.isVisible = true
            binding?.amHalfDealButtonView?.btnConfirmLayout?.isVisible = false
        } else {
            binding?.amHalfDealButtonView?.btnConfirmLayout?.isEnabled = false
            binding?.amHalfDealButtonView?.btnConfirmLayout?.isVisible = true
            binding?.bConfirmHalfAndHalfView?.confirmLayout?.isVisible = false
        }
    }

    /**
     * With no product, this clears the stored half and resets the button text, but the product
     * card below is filled only when a product is given.
     */
    private fun setSelectedPanProduct(
        isFirst: Boolean,
        product: Product? = null
    ) {
        if (isFirst) {
            firstHalf = product
        } else {
            secondHalf = product
        }
        val slot = if (isFirst) {
            binding?.bHalfInfoView?.clSlotOne
        } else {
            binding?.bHalfInfoView?.clSlotTwoView
        }
        slot?.tvPositionName?.text = getString(if (isFirst) R.string.first_half else R.string.second_half)
        slot?.btnChangePan?.run {
            text = getString(
                if (product != null) {
                    R.string.change
                } else {
                    R.string.pick_pan
                }
            )
            // The picker receives products filtered by the selected pan, the slot index (0 for
            // first, 1 for second) and that pan. Its choice returns through onActivityResult.
            debounceClick {
                navigator?.showProductsList(
                    this@HalfAndHalfDialogFragment,
                    getJoinedProducts().filterNotNull(),
                    if (isFirst) 0 else 1,
                    panAdapter.selectedPan
                )
            }
        }
        val selectedProductView = slot?.llSelectedProduct
        if (selectedProductView != null && product != null) {
            selectedProductView.root.isVisible = true
            context?.let {
                Glide.with(it)
                    .load(product.imageUrl)
                    .placeholder(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(selectedProductView.ivImage)
            }

            selectedProductView.tvProductName.text = product.name
            selectedProductView.tvTitle.run {
                // Uses the product's extra information built from its toppings, and falls back to
                // the description when that text is empty.
                text = BasketProduct(product, product.productToppings).extraInformation(
                    context,
                    menuState.menu
                ).takeIf { it.isNotEmpty() } ?: product.description
            }
            selectedProductView.tvEdit.run {
                text = getString(R.string.editt)
                debounceClick {
                    // Reads the field when tapped, not the product given at bind time, so the tap
                    // always edits the current half of the slot.
                    val selected = if (isFirst) firstHalf else secondHalf
                    if (selected != null) {
                        navigator?.showProductDetails(
                            this@HalfAndHalfDialogFragment,
                            selected,
                            panAdapter.selectedPan,
                            if (isFirst) 0 else 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Works on the copy returned by copyBasket(), with its products cleared, so the price request
     * covers just this one combined product and not basketState.basket.
     */
    private fun updateBasket() {
        if (firstHalf == null || secondHalf == null) {
            updatePrice(null)
            return
        }

        val newBasket = basketState.basket.copyBasket()

        with(newBasket) {

            basketProducts?.clear()

            firstHalf?.let {
                // Puts the spec matching the selected pan first, as confirmSelection does.
                // onPriceCalculated reads specs[0] of each half to find this product in the
                // response.
                if ((it.specs?.size ?: 0) > 1) {
                    it.specs?.sortWith { o1, o2 ->
                        val d1 = o1?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                        val p1 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)
                        val d2 = o2?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                        val p2 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)

                        compareValues(d2 == p2, d1 == p1)
                    }
                }
            }
            secondHalf?.let {
                if ((it.specs?.size ?: 0) > 1) {
                    it.specs?.sortWith { o1, o2 ->
                        val d1 = o1?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                        val p1 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)
                        val d2 = o2?.findDefaultPan(menuState.menu)?.findSelectedCombined(menuState.menu)
                        val p2 = panAdapter.selectedPan?.findSelectedCombined(menuState.menu)

                        compareValues(d2 == p2, d1 == p1)
                    }
                }
            }
            val newProduct = BasketProduct(
                firstHalf,
                secondHalf,
                panAdapter.selectedSpec,
                menuState.menu,
            )
            this.addProduct(
                requireContext(),
                newProduct
            )

            presenter.calculateBasket(newBasket)
        }
    }

    /**
     * In halfMode this removes half products marked unavailable from products itself, so the
     * change lasts beyond this call. Walking backwards keeps the indices still to be checked
     * valid.
     */
    private fun getJoinedProducts(): MutableList<Product?> {
        if (halfMode && products.isNotEmpty()) {
            // walk backwards so removing an entry doesn't shift the ones still to check
            for (index in products.size - 1 downTo 0) {
                if (products[index]?.isHalf == true) {
                    if (products[index]?.isAvailable == false) {
                        products.removeAt(index)
                    }
                }
            }
        }
        // Keeps products with a spec whose pansizeId equals that of the selected pan's
        // combination. A product with no specs is dropped.
        return products.filter { product ->
            product?.specs?.any { spec ->
                spec?.pansizeId == panAdapter.selectedPan?.findSelectedCombined(menuState.menu)?.pansizeId
            } == true
        }.toMutableList()
    }

    /**
     * Picks the calculated entry whose ids contain the first spec id of both halves. Because
     * updateBasket sorted those specs, these are the ids for the selected pan. If no entry
     * matches, updatePrice receives null and the price is hidden.
     */
    override fun onPriceCalculated(response: CalculatedResponse) {
        updatePrice(response.calculatedBasketProducts?.firstOrNull {
            it?.ids?.contains(firstHalf?.specs?.get(0)?.id) == true && it?.ids?.contains(
                secondHalf?.specs?.get(0)?.id
            ) == true
        }?.currentPrice)
    }
}
