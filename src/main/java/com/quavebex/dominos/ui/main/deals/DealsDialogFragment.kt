/*
 * A bottom sheet that walks through the steps of a Combo, which a DealsAdapter shows from copies
 * of the combo's steps. Adapter taps and results from the navigator's product screens change those
 * steps in place. After every change, chosenProducts decides whether all steps are filled; if they
 * are, a one-deal basket is sent through DealsViewModel and its answer comes back in
 * showDealPrice. Adding writes the deal straight into BasketController's shared basket rather than
 * sending a request.
 */
package com.quavebex.dominos.ui.main.deals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import cart.BasketController
import cart.MenuStore
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.ComboObject
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Combo
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Step
import com.quavebex.dominos.io.models.menu.findProducts
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import databinding.FragmentDealsDialogBinding
import extensions.debounceClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.PriceFormatter

/**
 * The steps of a deal: a product is picked for each (request 16), a customizable one is then made up
 * (request 17) and a half-and-half one comes whole (request 22). With every step chosen, the server
 * prices the deal and it can go to the basket; the target then hears request 18.
 */
class DealsDialogFragment : BaseBottomSheetDialogFragment<FragmentDealsDialogBinding, DealsView, DealsViewModel>(),
    DealsView {

    companion object {
        private const val COMBO_KEY = "combo"

        fun newInstance(combo: Combo): DealsDialogFragment {
            return DealsDialogFragment().apply {
                // The combo travels as a Parcelable argument and is read back in onViewPrepared.
                arguments = Bundle().apply { putParcelable(COMBO_KEY, combo) }
            }
        }
    }

    private val dealsViewModel: DealsViewModel by viewModel()
    private val menuStore: MenuStore by inject()
    private val basketController: BasketController by inject()
    private val stepsAdapter by lazy { DealsAdapter(menuStore, false) }
    /**
     * Null when the argument is missing. Then no price is requested and adding does nothing.
     */
    private var combo: Combo? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentDealsDialogBinding {
        return FragmentDealsDialogBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): DealsViewModel = dealsViewModel

    @Suppress("DEPRECATION")
    override fun onViewPrepared() {
        super.onViewPrepared()
        combo = arguments?.getParcelable(COMBO_KEY)
        observeViewModel()
        binding?.title?.text = combo?.title
        binding?.description?.text = combo?.description
        binding?.dealImage?.let { Glide.with(it).load(combo?.imageUrl).placeholder(R.drawable.img_placeholder).into(it) }
        binding?.closeButton?.debounceClick { dismiss() }
        binding?.addButton?.debounceClick { addToBasket() }
        // Each step is copied before the adapter gets it, and every choice is written onto those
        // copies.
        stepsAdapter.setItems(combo?.steps.orEmpty().map { it?.copy() })
        // A product tap opens the product list for that step. A remove tap clears the step's
        // picked product and reprices.
        stepsAdapter.productClickSubject.doOnNext { (position, category) -> pickProduct(position, category) }.subscribe()
        stepsAdapter.removeSubject.doOnNext { position -> updateStep(position) { selectedProduct = null } }.subscribe()
        binding?.stepsRecycler?.adapter = stepsAdapter
        // Runs once at the start, so the add button begins disabled unless every step is already
        // filled.
        onStepsChanged()
    }

    private fun observeViewModel() {
        dealsViewModel.getBasketState().result.observe(this, dealsViewModel.getCalculatedBasket())
        dealsViewModel.getBasketState().status.observe(this, dealsViewModel.getBasketStatus())
        dealsViewModel.getAuthState().result.observe(this, dealsViewModel.getSignInResult())
    }

    /**
     * The adapter's list may hold other rows, and only Step items count as steps.
     */
    private fun steps(): List<Step> = stepsAdapter.itemList.filterIsInstance<Step>()

    private fun pickProduct(position: Int, category: String) {
        val step = stepsAdapter.getItem(position) as Step? ?: return
        // The candidates are the menu products that match the step. Nulls are dropped, and a null
        // result gives an empty list.
        val products = findProducts(menuStore.menu, step).orEmpty().filterNotNull()
        // The step's adapter position goes with the request and is read back as selected_pos in
        // onActivityResult.
        navigator?.showProductsList(this, products, position, null, category)
    }

    private fun updateStep(position: Int, change: Step.() -> Unit) {
        // A null item at the position is ignored.
        val step = stepsAdapter.getItem(position) as Step? ?: return
        step.change()
        stepsAdapter.notifyItemChanged(position)
        // Every change checks again whether all steps are chosen and asks for a new price.
        onStepsChanged()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        val extras = data?.extras ?: return
        // A missing selected_pos reads as 0, which is the first step.
        val position = extras.getInt("selected_pos")
        when (requestCode) {
            16, 17 -> {
                val product = extras.getParcelable<Product>("selected_product") ?: return
                updateStep(position) {
                    selectedProduct = product
                    // A whole product replaces any half-and-half choice on the step, and the
                    // half-and-half branch below does the reverse.
                    halfAndHalfBasketProduct = null
                }
                // Only a pick from the list (16) leads on to the product screen, and only for a
                // customizable product. The made-up product comes back as 17 and just replaces the
                // step's product, so the flow does not loop.
                if (requestCode == 16 && product.isCustomizable()) {
                    navigator?.showProductDetails(this, product, null, position)
                }
            }
            22 -> {
                val half = extras.getParcelable<BasketProduct>("half_deal_product") ?: return
                updateStep(position) {
                    selectedProduct = null
                    halfAndHalfBasketProduct = half
                }
            }
        }
    }

    private fun chosenProducts(): List<BasketProduct>? {
        val steps = steps()
        // Returns null unless there is at least one step and every step has a product or a
        // half-and-half choice. For example, three steps with one left empty give null, and the
        // add button stays disabled.
        if (steps.isEmpty() || steps.any { it.selectedProduct == null && it.halfAndHalfBasketProduct == null }) return null
        // A half-and-half choice wins; otherwise the picked product goes in with its own toppings.
        // The !! cannot fail here, because the check above ruled out steps that have neither.
        return steps.map { step ->
            step.halfAndHalfBasketProduct ?: step.selectedProduct!!.let { BasketProduct(it, it.productToppings) }
        }
    }

    /** With every step chosen, a basket holding only this deal is priced. */
    private fun onStepsChanged() {
        val chosen = chosenProducts()
        binding?.addButton?.isEnabled = chosen != null
        // The old price hides on every change until a new answer arrives.
        binding?.priceText?.isVisible = false
        val deal = combo ?: return
        if (chosen == null) return
        // A copy of the basket is cleared of its products and given this deal as its only combo,
        // so the answer prices just this deal.
        val priced = basketController.basket.copyBasket().apply {
            basketProducts?.clear()
            combos = mutableListOf(ComboObject(deal, chosen))
        }
        dealsViewModel.addToBasket(priced)
    }

    override fun showDealPrice(response: CalculatedResponse) {
        // The deal's price is the line whose ids are exactly this combo's id alone, for example
        // ids [12] for combo 12. Failing that, the basket total is used; with neither, the price
        // stays hidden.
        val price = response.calculatedBasketProducts?.firstOrNull { it?.ids == listOf(combo?.id) }?.currentPrice
            ?: response.basketTotal ?: return
        binding?.priceText?.isVisible = true
        binding?.priceText?.text =
            PriceFormatter.format(requireContext(), R.string.product_price, price, getEuroRateForBG(menuStore.menu))
    }

    @Suppress("DEPRECATION")
    private fun addToBasket() {
        val deal = combo ?: return
        val chosen = chosenProducts() ?: return
        val basket = basketController.basket
        // The deal is appended to the shared basket in place, and a combos list is created when
        // there is none. No request is made here.
        basket.combos = (basket.combos ?: mutableListOf()).apply { add(ComboObject(deal, chosen)) }
        // The target gets 18 with manual_update set to false before the sheet closes.
        targetFragment?.onActivityResult(18, Activity.RESULT_OK, Intent().putExtra("manual_update", false))
        dismiss()
    }
}
