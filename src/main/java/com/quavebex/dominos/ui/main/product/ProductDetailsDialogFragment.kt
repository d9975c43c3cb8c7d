/*
 * Shows one menu product in a bottom sheet and lets the user pick size, pan (dough) and toppings,
 * then either add it to the basket or send an edited copy back to the calling fragment.
 * onViewPrepared seeds the topping selection from the product and then binds buttons, info, sizes,
 * pans and toppings in that order. Taps arrive through adapter subjects (sizeSubject, panSubject,
 * selectionSubject, changeSubject). These update shared state: the size position,
 * panAdapter.selectedPan, selectedToppings and extraToppings. Each update then rebuilds the price
 * text. targetPosition picks the mode: set means edit (save bar, result sent via
 * onActivityResult), null means add (basket bar, with a possible swap upsell first).
 */
package com.quavebex.dominos.ui.main.product

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.addProduct
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.InlineAddProduct
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Size
import com.quavebex.dominos.io.models.menu.ProductTopping
import com.quavebex.dominos.io.models.menu.Spec
import com.quavebex.dominos.io.models.menu.SwapProduct
import com.quavebex.dominos.io.models.menu.Topping
import com.quavebex.dominos.io.models.menu.calculateSelectedPrice
import com.quavebex.dominos.io.models.menu.convertToToppings
import com.quavebex.dominos.io.models.menu.findAvailablePanSizes
import com.quavebex.dominos.io.models.menu.findAvailablePans
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findDefaultPrice
import com.quavebex.dominos.io.models.menu.findDefaultSpec
import com.quavebex.dominos.io.models.menu.findPan
import com.quavebex.dominos.io.models.menu.findPanIdentifier
import com.quavebex.dominos.io.models.menu.findProductCategory
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSize
import com.quavebex.dominos.io.models.menu.findSizes
import com.quavebex.dominos.io.models.menu.findTopDetails
import com.quavebex.dominos.io.models.menu.getCategoryByProductId
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import com.quavebex.dominos.io.models.menu.hasPanSizes
import com.quavebex.dominos.io.models.menu.showSizes
import com.quavebex.dominos.ui.base.MvpView
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.dialog.GenericBottomDialog
import com.quavebex.dominos.ui.main.dialog.UpSellDialog
import cart.BasketController
import cart.MenuStore
import databinding.FragmentProductDetailsDialogBinding
import kotlin.math.roundToInt
import menurendering.MenuRenderer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.FeatureFlags
import utils.PriceFormatter
import extensions.debounceClick

/**
 * Several subscribers below redraw whole adapters with notifyDataSetChanged, which this annotation
 * silences lint about.
 */
@SuppressLint("NotifyDataSetChanged")
class ProductDetailsDialogFragment : BaseBottomSheetDialogFragment<FragmentProductDetailsDialogBinding, Any, ProductViewModel>(),
    MvpView {

    /**
     * Non-null switches the dialog into edit mode: hasExistingProduct turns true, the save bar
     * replaces the basket bar, and onAddToBasket returns this value as "selected_pos".
     */
    var targetPosition: Int? = null
    private val viewModel: ProductViewModel by viewModel()
    /**
     * Supplies the menu that every size, pan, topping and price lookup in this class reads.
     */
    private val menuSettings: MenuStore by inject()
    private val basketController: BasketController by inject()
    /**
     * Finds swap and inline-add offers and how many may still be shown; also builds swap specs and
     * updated inline toppings.
     */
    private val inlineProductService: MenuRenderer by inject()

    /**
     * Must be assigned before the view is prepared. panAdapter captures this instance when first
     * created, so a later reassignment does not reach the pan adapter.
     */
    var product = Product()
    /**
     * Both adapters are lazy, so they are built on first use during binding, after product has
     * been set.
     */
    private val sizesAdapter by lazy { createSizesAdapter() }
    private val panAdapter by lazy { createPanAdapter() }
    /**
     * Created only in bindToppings when product.showMaterials is true; otherwise it stays null and
     * every ?. call on it does nothing.
     */
    private var toppingsAdapter: ToppingsAdapter? = null
    /**
     * Working topping selection: seeded by loadSelectedToppings, changed by updateToppingQuantity,
     * the change subject and inline adds, and read for price, basket contents and the edit result.
     */
    private var selectedToppings: MutableList<Topping?> = mutableListOf()
    /**
     * Holds at most one entry per topping id (see updateExtraTopping); it is only sent back in
     * edit mode by onAddToBasket.
     */
    private var extraToppings: MutableList<Topping?> = mutableListOf()
    /**
     * When non-null, the size and dough sections are hidden and the toppings adapter uses this
     * pan's combination instead of the pan adapter's choice.
     */
    var selectedPan: Pan? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductDetailsDialogBinding {
        return FragmentProductDetailsDialogBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): ProductViewModel {
        return viewModel
    }

    /**
     * Toppings are loaded before bindAll so the first computed price already includes them.
     * bindButtons runs first and writes a default price that bindSizes may then replace with a
     * computed one.
     */
    override fun onViewPrepared() {
        super.onViewPrepared()
        setupViewModel()
        bindButtons()
        loadSelectedToppings()
        bindAll()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog tracks another view.
        screenTracker?.trackProductView(product, menuSettings.menu)
    }

    /**
     * bindToppings runs last so that it reads the pan already chosen by the size and pan sections
     * for its combination.
     */
    private fun bindAll() {
        bindProductInfo()
        bindSizes()
        bindPanSection()
        bindToppings()
    }

    private fun bindProductInfo() {
        binding?.content?.infoView?.isVisible = product.hasInfo
        binding?.content?.productName?.text = product.name
        binding?.content?.productDescription?.text = product.description
    }

    /**
     * The size list is shown only when the menu has sizes for this product and no fixed
     * selectedPan was given.
     */
    private fun bindSizes() {
        binding?.content?.sizesRecycler?.let { recycler ->
            recycler.isVisible =
                showSizes(product, menuSettings.menu) && selectedPan == null
            if (recycler.isVisible) {
                val sizes = product.findSizes(menuSettings.menu) ?: ArrayList()
                sizesAdapter.setItems(sizes)
                // Size implied by the product's own selected spec: spec, then its default pan,
                // then that pan's combination, then the matching size; null when any step is
                // missing.
                val selectedSize = product.selectedSpec?.let { spec ->
                    spec.findDefaultPan(menuSettings.menu)?.let { pan ->
                        pan.findSelectedCombined(menuSettings.menu)?.let { combined ->
                            findSize(combined, menuSettings.menu)
                        }
                    }
                }
                // With any of these flags on, the start position comes from a default pan. That
                // pan is the default spec's default pan, or else the pan of the menu's first
                // pansizes combination. With every flag off the list starts at 0.
                var selectedPosition =
                    if (FeatureFlags.showsPizzaImage() || FeatureFlags.selectsDefaultCrust() || FeatureFlags.selectsDefaultPan()
                        || FeatureFlags.selectsDefaultPanSize() || FeatureFlags.selectsDefaultCombination()
                    ) {
                        val defaultPan = findDefaultSpec(
                            product
                        )?.let { spec ->
                            spec.findDefaultPan(menuSettings.menu)
                        } ?: menuSettings.menu.pansizes?.combined?.takeIf {
                            it.isNotEmpty()
                        }?.get(0)?.let { combined ->
                            findPan(combined, menuSettings.menu)
                        }
                        // Each size whose size matches the default pan's combination applies its
                        // pans and refreshes the price. The last match wins: for sizes [S, M, L]
                        // and combination size M, position is 1.
                        val combined = defaultPan?.findSelectedCombined(menuSettings.menu)
                        // The last size matching the default pan wins
                        var position = 0
                        sizes.forEachIndexed { pos, size ->
                            if (size?.size == combined?.size) {
                                (sizesAdapter.getItem(pos) as Size?)?.let { item ->
                                    item.findAvailablePans(menuSettings.menu, product)?.let {
                                        applyAvailablePans(it)
                                    }
                                }
                                setPriceText(buildPriceText(false))
                                position = pos
                            }
                        }
                        position
                    } else {
                        0
                    }
                // A size equal (==) to the product's own selected size overrides the flag-based
                // default position.
                sizes.forEachIndexed { pos, size ->
                    if (size == selectedSize) {
                        selectedPosition = pos
                    }
                }
                // The position is stored before subscribing, so the first tap handler and
                // bindPanSection find a selected size.
                sizesAdapter.selectedPositionState.value = selectedPosition
                // On each size tap: store and redraw the selection, narrow the pans to those this
                // size offers, redraw toppings, rebuild the price and refresh the inline offer.
                sizesAdapter.sizeSubject.doOnNext { position ->
                    sizesAdapter.selectedPositionState.value = position
                    sizesAdapter.notifyDataSetChanged()
                    (sizesAdapter.getItem(position) as Size?)?.let { size ->
                        size.findAvailablePans(menuSettings.menu, product)?.let {
                            applyAvailablePans(it)
                        }
                    }
                    toppingsAdapter?.notifyDataSetChanged()
                    setPriceText(buildPriceText(false))
                    updateInlineAddProduct()
                }.subscribe()
                recycler.adapter = sizesAdapter
            }
        }
    }

    /**
     * pans holds the pans offered for the selected size. The method returns at once when no size
     * position is stored yet. It walks the size's available pan sizes looking for one with the
     * same pan identifier as the current pan. It keeps that dough when possible, and otherwise
     * selects the first pan and collapses the dough section.
     */
    private fun applyAvailablePans(pans: List<Pan?>) {
        val sizePos = sizesAdapter.selectedPositionState.value ?: return
        val size = sizesAdapter.getItem(sizePos) as Size?
        val availableSizes = size?.findAvailablePanSizes(menuSettings.menu)

        // Try to keep the currently selected pan if it exists in the filtered list
        availableSizes?.forEach { availableSize ->
            val selectedPanIdentifier = panAdapter.selectedPan?.let { pan ->
                pan.findSelectedCombined(menuSettings.menu)?.let { combined ->
                    findPanIdentifier(combined)
                }
            }
            // A match means the current dough also exists for this size.
            if (selectedPanIdentifier == availableSize?.let { findPanIdentifier(it) }) {
                val currentCombined = panAdapter.selectedPan?.let { pan ->
                    pan.findSelectedCombined(menuSettings.menu)
                }
                val currentSize =
                    currentCombined?.let { combined ->
                        findSize(combined, menuSettings.menu)?.size
                    }
                // Sizes differ, so the user changed size: pick the pan in the new list with the
                // same identifier. For example, a thin crust at medium becomes the thin crust at
                // large. The first pan is the fallback.
                if (currentSize != (sizesAdapter.getItem(sizePos) as Size?)?.size) {
                    panAdapter.let { pAdapter ->
                        val pan = pans.firstOrNull { candidate ->
                            candidate?.findSelectedCombined(pAdapter.menuController.menu)
                                ?.let { findPanIdentifier(it) } == currentCombined?.let { findPanIdentifier(it) }
                        }
                        pAdapter.selectedPan = pan ?: pans[0]
                        // The adapter's product is the product instance the pan adapter was built
                        // with, so its selectedSpec now follows the chosen pan for price and
                        // basket.
                        pAdapter.product?.selectedSpec = panAdapter.selectedSpec
                        pAdapter.setItems(pans)
                        updateSelectedPanLabel()
                    }
                    // Stop after the first matching pan size; the list and label are already
                    // updated.
                    return
                }
                // Same size as before: prefer the default pan of the product's selected spec, else
                // the first pan.
                panAdapter.let { pAdapter ->
                    val pan: Pan? =
                        pAdapter.product?.selectedSpec?.findDefaultPan(pAdapter.menuController.menu)
                    val panToSelect =
                        pan ?: run {
                            pans[0]
                        }
                    pAdapter.selectedPan = panToSelect
                    pAdapter.product?.selectedSpec = panAdapter.selectedSpec
                }
                panAdapter.let { panAdapter ->
                    panAdapter.setItems(pans)
                    updateSelectedPanLabel()
                }
                return
            }
        }
        // No available pan size matches the selected pan; pick the first pan and collapse the dough section
        panAdapter.let { panAdapter ->
            if (pans.size > 0) {
                panAdapter.selectedPan = pans[0]
                panAdapter.product?.selectedSpec = panAdapter.selectedSpec
                panAdapter.setItems(pans)
            }
        }
        // Collapses the dough list and its label and flips the arrow by 180 degrees, then
        // refreshes the label text.
        binding?.content?.doughSection?.let { doughSection ->
            doughSection.doughRecycler.isVisible = false
            doughSection.selections.isVisible = false
            doughSection.doughArrow.rotation = doughSection.doughArrow.rotation + 180f
            updateSelectedPanLabel()
        }
    }

    /**
     * Shows the selected pan's name, or an empty string when no pan is selected.
     */
    private fun updateSelectedPanLabel() {
        binding?.content?.doughSection?.selections?.let { label ->
            label.text =
                panAdapter.selectedPan?.let {
                    panAdapter.selectedPan?.panName
                } ?: run {
                    ""
                }
        }
    }

    private fun createPanAdapter(): PanAdapter = PanAdapter(product, menuSettings)

    private fun createSizesAdapter(): SizeAdapter = SizeAdapter()


    /**
     * Uses the same visibility rule as the size list, so both sections appear or hide together.
     */
    private fun bindPanSection() {
        binding?.content?.doughSection?.doughContainer?.let { doughContainer ->
            doughContainer.isVisible =
                showSizes(product, menuSettings.menu) && selectedPan == null
            if (doughContainer.isVisible) {
                binding?.content?.doughSection?.doughButton?.debounceClick { toggleDoughSection() }
                binding?.content?.doughSection?.doughButton?.debounceClick { toggleDoughSection() }
                binding?.content?.doughSection?.doughRecycler?.let { recycler ->
                    panAdapter.let { adapter ->
                        adapter.product?.selectedSpec?.let { spec ->
                            spec.findDefaultPan(adapter.menuController.menu)?.let {
                                // Preselect the default pan of the product's selected spec, if
                                // any.
                                adapter.selectedPan = it
                            }
                        }
                        // Then narrow the pans to those offered for the currently selected size,
                        // which may replace that preselection.
                        sizesAdapter.selectedPositionLiveData.value?.let { position ->
                            if (adapter.product != null) {
                                (sizesAdapter.getItem(position) as Size?)?.let { size ->
                                    size.findAvailablePans(adapter.menuController.menu, adapter.product)?.let {
                                        applyAvailablePans(it)
                                    }
                                }
                            }
                        }
                        // On a pan tap: store it, copy the adapter's spec into the product,
                        // rebuild the price, redraw and refresh the inline offer.
                        adapter.panSubject.doOnNext {
                            panAdapter.selectedPan = it
                            adapter.product?.selectedSpec = panAdapter.selectedSpec
                            setPriceText(buildPriceText(false))
                            panAdapter.notifyDataSetChanged()
                            updateInlineAddProduct()
                        }.subscribe()
                        recycler.adapter = adapter
                    }
                }
            }
            // Flips the dough list relative to its current visibility and rotates the arrow, even
            // when the container is hidden.
            toggleDoughSection()
        }
    }

    /**
     * FeatureFlags.showsPizzaImage picks which of the two image views shows the product image; the
     * other is hidden.
     */
    private fun bindButtons() {
        val largeImage = FeatureFlags.showsPizzaImage()
        binding?.pizzaImage?.isVisible = largeImage
        binding?.productImage?.isVisible = !largeImage
        val pizza = if (largeImage) binding?.pizzaImage else binding?.productImage
        pizza?.let {
            Glide.with(requireContext())
                .load(product.imageUrl)
                .placeholder(R.drawable.placeholder1)
                .dontAnimate()
                .fitCenter()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(it)
        }
        // Edit mode: the save bar shows "Save" with no price, and its button returns the edited
        // product through onAddToBasket.
        binding?.saveBar?.let { button ->
            with(button) {
                root.isVisible = hasExistingProduct()
                if (root.isVisible) {
                    panelText.apply {
                        text = getString(R.string.save)
                    }
                    basketPrice.visibility = View.INVISIBLE
                    basketButton.debounceClick {
                        onAddToBasket()
                    }
                }
            }
        }
        binding?.closeButton?.let {
            it.debounceClick {
                onCloseClick()
            }
        }
        // Add mode: the basket bar shows the product's default price, formatted with the menu's
        // euro rate; it uses an empty string when there is no default price.
        binding?.basketBar?.let { recycler ->
            recycler.root.isVisible = !hasExistingProduct()
            with(recycler) {
                if (recycler.root.isVisible) {
                    basketPrice.isInvisible = !menuSettings.menu.showProductPrices && selectedPan != null
                    basketPrice.isInvisible = !menuSettings.menu.showProductPrices
                    val pr = PriceFormatter.format(
                        requireContext(),
                        R.string.product_price_lv,
                        product.findDefaultPrice() ?: "",
                        getEuroRateForBG(menuSettings.menu)
                    ).toString()
                    setPriceText(pr)
                    // Adding goes through checkSwapAndAdd so a swap offer can be shown first.
                    basketButton.debounceClick {
                        checkSwapAndAdd()
                    }
                }
            }
        }
    }

    /**
     * The upsell dialog appears only when a swap product exists and its offer count is above zero.
     * Otherwise the product is added with the pan adapter's spec.
     */
    private fun checkSwapAndAdd() {
        val swap = inlineProductService.findSwapProduct(
            menuSettings.menu,
            product,
            basketController.basket.basketProducts
        )
        val offerCount = inlineProductService.swapOfferCount(swap, sessionStore)
        if (swap != null && offerCount > 0) {
            showUpsellDialog(swap)
            return
        }
        addToBasket(panAdapter.selectedSpec)
    }

    /**
     * Both answers end in addToBasket: accepting adds the swap product's spec, and declining adds
     * the original product.
     */
    private fun showUpsellDialog(swap: SwapProduct) {
        UpSellDialog.newInstance(swap).apply {
            acceptEvents().doOnNext {
                onSwapConfirmed(swap)
            }.subscribe()
            declineEvents().doOnNext {
                onUpsellContinue(it)
            }.subscribe()
            show(childFragmentManager, UpSellDialog.dialogTag)
        }
    }

    /**
     * Shown only when product.showMaterials is true. The combination comes from the fixed
     * selectedPan when set, else from the pan adapter's choice, which may be null.
     */
    private fun bindToppings() {
        binding?.content?.toppingsRecycler?.let { recycler ->
            recycler.isVisible = (product.showMaterials)
            if (recycler.isVisible) {
                val pan = selectedPan
                val selectedCombined = if (pan == null) {
                    panAdapter.selectedPan?.let {
                        it.findSelectedCombined(menuSettings.menu)
                    }
                } else {
                    pan.findSelectedCombined(menuSettings.menu)
                }
                toppingsAdapter =
                    ToppingsAdapter(
                        menuSettings,
                        menuSettings.menu.toppingGroups,
                        product,
                        selectedCombined,
                        menuSettings.menu.showProductPrices
                    )
                toppingsAdapter?.let {
                    it.setItems(
                        buildToppingGroups(
                            product
                        )
                    )
                    // A toggle or quantity change goes through the max-quantity check in
                    // updateToppingQuantity before the price is rebuilt.
                    it.selectionSubject.doOnNext { pair ->
                        updateToppingQuantity(pair.first, pair.second)
                        setPriceText(buildPriceText(false))
                    }?.subscribe()
                    // A changed topping is recorded as an extra and removed from the selection by
                    // id.
                    it.changeSubject.doOnNext { topping ->
                        updateExtraTopping(topping)
                        selectedToppings.remove(selectedToppings.find { selected -> selected?.id == topping.id })
                        setPriceText(buildPriceText(false))
                    }?.subscribe()
                    it.scrollSubject.doOnNext { offset ->
                        scrollToToppings(offset)
                    }?.subscribe()
                    recycler.adapter = it
                }
            }
            // The inline offer is refreshed even when the toppings list is hidden.
            updateInlineAddProduct()
        }

    }

    private fun calculateToppingQuantity(selectedItem: Topping): Int {
        return selectedToppings.sumOf {
            if (it?.id == selectedItem.id) selectedItem.quantityString.toDouble().roundToInt()
            else it?.quantityString?.toDouble()?.roundToInt() ?: 0
        }
    }

    /**
     * Counts selected toppings whose rounded quantity exceeds 1; 1.5 rounds to 2 and counts, 1.4
     * does not.
     */
    private fun countMultiQuantityToppings(): Int {
        var count = 0
        selectedToppings.forEach {
            if (it?.quantityString != null && it.quantityString.toDouble().roundToInt() > 1)
                count++
        }
        return count
    }

    /**
     * The target is the height of the sections above the toppings plus the adapter's offset. A
     * total of 0 skips scrolling. post delays the scroll until the pending layout pass.
     */
    private fun scrollToToppings(offset: Int) {
        val targetTop = measureSectionHeights() + offset
        if (targetTop == 0) return
        binding?.scrollView?.post {
            performScroll(targetTop)
        }
    }

    private fun performScroll(targetTop: Int) {
        binding?.scrollView?.fling(1000)
        binding?.scrollView?.smoothScrollTo(0, targetTop)
    }

    /**
     * Adds the heights of the sizes list, dough section, inline container and description as
     * currently laid out.
     */
    private fun measureSectionHeights(): Int {
        val heightSize = binding?.content?.sizesRecycler?.height ?: 0
        val heightDough = binding?.content?.doughSection?.root?.height ?: 0
        val inline = binding?.content?.inlineContainer?.height ?: 0
        val header = binding?.content?.productDescription?.height ?: 0
        return heightDough + heightSize + inline + header
    }

    /**
     * Reading viewModel through createPresenter forces the lazy Koin delegate to create it; the
     * returned value is discarded.
     */
    private fun setupViewModel() {
        createPresenter()
    }

    /**
     * The service builds the swap's spec from the current product and pan spec; a null swap passes
     * a null id.
     */
    private fun onSwapConfirmed(swapProduct: SwapProduct?) {
        addToBasket(inlineProductService.buildSwapSpec(menuSettings.menu, swapProduct?.id, product, panAdapter.selectedSpec, Spec()))
    }

    /**
     * Toppings are reduced to id and quantity pairs. Products with pan sizes keep the given spec,
     * while others are built from toppings alone and the spec is ignored.
     */
    private fun addToBasket(spec: Spec?) {
        basketController.basket.let { basket ->

            val selectedToppingsClones = List(selectedToppings.size) { index ->
                val topping = selectedToppings[index]
                ProductTopping(topping?.id, topping?.quantityString)
            }

            val p =
                if (product.hasPanSizes(menuSettings.menu))
                    BasketProduct(product, spec, selectedToppingsClones, menuSettings.menu)
                else BasketProduct(
                    product,
                    selectedToppingsClones
                )
            basket.addProduct(
                requireContext(),
                p
            )
            // Notifies the target fragment, if any, with manual_update false. The dialog is then
            // dismissed, and the add is tracked afterwards.
            targetFragment?.onActivityResult(
                18, Activity.RESULT_OK, Intent().apply {
                    putExtra("manual_update", false)
                }
            )
            dismiss()
            screenTracker?.trackAddToBasket(product, menuSettings.menu, true)
        }
    }

    /**
     * Declining the upsell adds the original product with the pan adapter's current spec.
     */
    private fun onUpsellContinue(continued: Boolean?) {
        addToBasket(panAdapter.selectedSpec)
    }

    /**
     * Converts product.productToppings into full Topping objects using the product's category and
     * the menu's topping groups. With no category or no product toppings, the selection stays
     * empty.
     */
    private fun loadSelectedToppings() {
        // Preload selected toppings from product.productToppings
        findProductCategory(
            product, menuSettings.menu
        )?.let { category ->
            product.productToppings?.convertToToppings(
                category,
                menuSettings.menu.toppingGroups
            )?.let {
                selectedToppings = it
            }
        }
    }

    private fun hasExistingProduct(): Boolean {
        return targetPosition != null
    }

    /**
     * With expanded true the list is forced open and the arrow set to 270. Otherwise visibility
     * flips: a VISIBLE list becomes GONE, its label shows and the arrow turns by 180. The label
     * shows only when the list ends up hidden.
     */
    private fun toggleDoughSection(expanded: Boolean = false) {
        binding?.content?.doughSection?.let { dough ->
            val show = expanded || dough.doughRecycler.visibility != View.VISIBLE
            dough.doughRecycler.visibility = if (show) View.VISIBLE else View.GONE
            dough.selections.isVisible =
                !expanded && dough.doughRecycler.visibility != View.VISIBLE
            dough.doughArrow.rotation = if (expanded) 270f else dough.doughArrow.rotation + 180f
            updateSelectedPanLabel()
        }
    }

    /**
     * Only the basket bar's price is written; the save bar's price stays hidden.
     */
    private fun setPriceText(text: String) {
        binding?.basketBar?.basketPrice?.text = text
    }

    /**
     * Builds a temporary BasketProduct the same way addToBasket does, so the shown price matches
     * what would be added. isInline is passed through to calculateSelectedPrice. When prices are
     * off, the label is hidden and an empty string is returned.
     */
    private fun buildPriceText(isInline: Boolean): String {
        if (menuSettings.menu.showProductPrices) {
            binding?.basketBar?.basketPrice?.visibility = View.VISIBLE
            val toppings = ArrayList<ProductTopping>()
            toppings.addAll(selectedToppings.map { ProductTopping(it?.id, it?.quantityString) })
            val finalProduct =
                if (product.hasPanSizes(menuSettings.menu))
                    BasketProduct(product, panAdapter.selectedSpec, toppings, menuSettings.menu)
                else BasketProduct(product, toppings)
            val price = calculateSelectedPrice(
                product,
                finalProduct,
                toppings,
                menuSettings.menu,
                isInline
            )
            return PriceFormatter.format(
                requireContext(),
                R.string.product_price_inline_lv,
                price.toString(),
                getEuroRateForBG(menuSettings.menu)
            ).toString()
        }
        binding?.basketBar?.basketPrice?.visibility = View.INVISIBLE
        return ""
    }

    /**
     * Same grouping as buildToppingGroups, but quantities come from the given list and the
     * category from the adapter's product. Toppings missing from the list get "0.0".
     */
    private fun updateToppingGroups(toppings: List<ProductTopping?>) {
        // rebuild groups for adapter
        toppingsAdapter?.let { adapter ->
            val groups = mutableListOf<MutableList<Topping?>>()
            findProductCategory(adapter.product, adapter.menuController.menu)?.let { cat ->
                cat.toppings?.sortedWith(compareBy<Topping?> { it?.sorting })?.map { topping ->
                    topping?.copy(
                        quantityString = toppings.find { pt -> pt?.id == topping.id }?.quantity ?: "0.0"
                    )
                }?.groupBy { it?.type }?.forEach { (_, items) ->
                    groups.add(items.toMutableList())
                }
            }
            adapter.setItems(groups)
        }
    }

    /**
     * Replaces any earlier entry with the same id, so the latest version sits at the end.
     */
    private fun updateExtraTopping(topping: Topping) {
        // Remove existing if any
        extraToppings.find { it?.id == topping.id }?.let { extraToppings.remove(it) }
        // Add new extra item
        extraToppings.add(
            topping
        )
    }

    /**
     * Sorts the category's toppings by sorting and groups them by type in order of first
     * appearance. Quantities come from product.productToppings, defaulting to "0.0". With
     * ham(sorting 1, type B), cheese(2, A) and olives(3, A), the groups are [[ham], [cheese,
     * olives]].
     */
    private fun buildToppingGroups(product: Product): List<List<Topping?>> {
        val groups = mutableListOf<MutableList<Topping?>>()
        findProductCategory(product, menuSettings.menu)?.let { cat ->
            cat.toppings?.sortedWith(compareBy<Topping?> { it?.sorting })?.map { topping ->
                topping?.copy(
                    quantityString = product.productToppings?.find { pt -> pt?.id == topping.id }?.quantity ?: "0.0"
                )
            }?.groupBy { it?.type }?.forEach { (_, items) -> groups.add(items.toMutableList()) }
        }
        return groups
    }

    /**
     * Computes the prospective total before accepting a change. An already-selected topping with a
     * new quantity uses the summed quantities. Any other case uses the selected count, plus one
     * per multi-quantity topping, plus one. With 3 selected, one at 2, the total is 3+1+1=5.
     */
    private fun updateToppingQuantity(
        selectedItem: Topping,
        compoundButton: CompoundButton? = null
    ) {
        val oldTopping = selectedToppings.find { selectedItem.id == it?.id }
        val quantity =
            if (oldTopping != null && oldTopping.quantityString.toDouble() != selectedItem.quantityString.toDouble())
                calculateToppingQuantity(selectedItem)
            else selectedToppings.size + countMultiQuantityToppings() + 1
        // Over the maximum: show the dialog and roll back. A quantity above 1 returns to the old
        // quantity; otherwise the topping drops to zero and its checkbox is cleared.
        if (product.getHasReachedMax(quantity)) {
            showMaxReachedDialog()
            if (selectedItem.quantityString.toDouble() > 1)
                (oldTopping?.quantityString?.let { selectedItem.quantityString = it })
            else {
                selectedItem.quantityString = "0.0"
                compoundButton?.isChecked = false
            }
            toppingsAdapter?.notifyDataSetChanged()
            return
        }
        // Accepted: the entry for this id is replaced by a copy, so the selection holds its own
        // object rather than the adapter's.
        selectedToppings.find { it?.id == selectedItem.id }?.let { selectedToppings.remove(it) }
        selectedToppings.add(selectedItem.copy())
    }

    /**
     * Informational only: no answer is subscribed, so either button just closes it.
     */
    private fun showMaxReachedDialog() {
        GenericBottomDialog.newInstance(
            getString(R.string.topping_max_reach),
            getString(R.string.topping_max_description),
            resources.getString(R.string.ok_button_excluded),
            resources.getString(R.string.cancel_button),
            false
        ).apply {
            show(childFragmentManager, GenericBottomDialog.tag)
        }
    }

    /**
     * Edit mode result: a copy of the product with the selected and extra toppings, plus
     * targetPosition when set. The dialog closes even without a target fragment.
     */
    private fun onAddToBasket() {
        targetFragment?.let {
            it.onActivityResult(
                17,
                Activity.RESULT_OK,
                Intent().apply {
                    putExtra("selected_product", product.copy(selectedToppings, extraToppings))
                    targetPosition?.let { it1 -> putExtra("selected_pos", it1) }
                }
            )
        }
        dismiss()
    }

    private fun onCloseClick() {
        dismiss()
    }

    override fun shouldExpandOnDrag(): Boolean {
        return true
    }

    /**
     * The inline offer's topping starts at quantity "1.00" and takes its full details from the
     * product's category, becoming an empty Topping if not found there. An existing selection is
     * updated by the service; otherwise the topping is appended.
     */
    private fun onInlineAddClick(inlineProduct: InlineAddProduct) {
        val finalToppings = mutableListOf<ProductTopping>()
        var topping: Topping? = Topping(
            id = inlineProduct.topping,
            quantityString = "1.00"
        )
        val category = menuSettings.menu.getCategoryByProductId(
            product.id
        )
        if (category != null) {
            topping = findTopDetails(topping, category)
                ?: Topping()
        }
        val itemToUpdate = selectedToppings.find { it?.id == topping?.id }
        if (itemToUpdate != null) {
            topping = inlineProductService.updateInlineTopping(menuSettings.menu, itemToUpdate)
        } else {
            selectedToppings.add(topping)
        }
        // The groups are rebuilt from this snapshot, taken before updateToppingQuantity runs, so
        // they reflect the selection as it stood at this point.
        for (selectedTopping in selectedToppings) {
            finalToppings.add(ProductTopping(selectedTopping?.id, selectedTopping?.quantityString))
        }
        if (topping != null) {
            updateToppingQuantity(topping)
        }
        // Price is rebuilt in inline mode, the toppings list regrouped, and the offer hidden after
        // use.
        setPriceText(buildPriceText(true))
        updateToppingGroups(finalToppings)
        setInlineVisible(false)
    }

    /**
     * The offer shows only when the service finds an inline product for this product and the
     * session's offer count is above zero. The description appears only with its feature flag on,
     * and the button's click handler is set again on each call.
     */
    private fun updateInlineAddProduct() {
        binding?.content?.inlineContainer?.let {
            val inline = inlineProductService.findInlineAddProduct(
                menuSettings.menu, product
            )
            val counter = inlineProductService.inlineOfferCount(
                sessionStore
            )
            if (inline != null && counter > 0) {
                setInlineVisible(true)
                binding?.content?.inlineTitle?.text = inline.title
                if (FeatureFlags.showsInlineDescription()) {
                    binding?.content?.inlineDescription?.isVisible = true
                    binding?.content?.inlineDescription?.text = inline.description
                }
                binding?.content?.inlineButton?.let { button ->
                    button.text = inline.buttonTitle
                    button.debounceClick {
                        onInlineAddClick(inline)
                    }
                }
            } else {
                setInlineVisible(false)
            }
        }
    }

    private fun setInlineVisible(visible: Boolean) {
        binding?.content?.inlineContainer?.isVisible = visible
    }

}
