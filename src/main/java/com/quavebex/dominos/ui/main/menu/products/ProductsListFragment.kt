/*
 * Shows one menu category as a product list, with optional "my pizza" and half-and-half cards
 * above it, and sends product picks either straight into the basket, through an up-sell dialog, or
 * to the product details screen. Menu data and the basket come from Koin-provided stores. Clicks
 * arrive as adapter streams, presenter callbacks and a fragment result. Every path that adds to
 * the basket goes through addProductToBasket, which then tells the target fragment.
 */
package com.quavebex.dominos.ui.main.menu.products

import adapters.MenuProductsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.addProduct
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.SwapProduct
import com.quavebex.dominos.io.models.menu.findHalfAndHalfProducts
import com.quavebex.dominos.io.models.menu.findProductCategory
import com.quavebex.dominos.io.models.menu.findProductStarter
import com.quavebex.dominos.io.models.menu.getCategoryByProductId
import com.quavebex.dominos.io.models.menu.getFilteredGroupProducts
import com.quavebex.dominos.ui.base.fragment.empty.BaseEmptyFragment
import com.quavebex.dominos.ui.main.dialog.UpSellDialog
import databinding.FragmentProductListBinding
import extensions.debounceClick
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import presenters.ProductsPresenter
import cart.BasketController
import cart.MenuStore
import menurendering.MenuRenderer

/**
 * categoryIndex picks an entry in menuStore.menu.menuCategories. When it is null, no products are
 * loaded, the cards stay hidden and the presenter is never attached.
 */
class ProductsListFragment @JvmOverloads constructor(
    private val categoryIndex: Int? = null
) : BaseEmptyFragment<FragmentProductListBinding>(), ProductsPresenter.ProductsView {

    private val productsPresenter: ProductsPresenter by inject()
    private val menuStore by lazy { get<MenuStore>() }
    private val basketStore by lazy { get<BasketController>() }
    private val swapper by lazy { get<MenuRenderer>() }
    /**
     * The adapter is built on first use from menuStore and navigator, and renderCategory attaches
     * it to the recycler.
     */
    private val productsViewModel: MenuProductsAdapter by lazy {
        MenuProductsAdapter(
            menuStore,
            navigator
        )
    }

    override fun createBinding(inflater: LayoutInflater,
                                   parent: ViewGroup?): FragmentProductListBinding {
        return FragmentProductListBinding.inflate(inflater, parent, false)
    }

    /**
     * The first render uses the unfiltered category list, and only then is the presenter attached,
     * so a later onProductsChanged replaces that list.
     */
    override fun setupViews() {
        super.setupViews()
        renderCategory(getCategoryProducts())
        observeViewModel()
    }

    /**
     * Returns null without an index. A non-null index must be inside menuCategories, because
     * List.get throws otherwise.
     */
    private fun getCategoryProducts(): List<Product?>? {
        if (categoryIndex == null) return null
        val category = menuStore.menu.menuCategories?.get(categoryIndex)
        // Vegan categories keep their raw product order and only drop "my pizza" items. Other
        // categories are filtered against the whole menu, then sorted by sorting, where
        // compareValues puts nulls first: sorting 3, null, 1 becomes null, 1, 3.
        val products = if (category?.isVeganCategory() == true) {
            category.products?.filter { it?.isMyPizza() != true }?.toMutableList()
        } else {
            category?.getFilteredGroupProducts(menuStore.menu)
                ?.filter { it?.isMyPizza() != true }
                ?.sortedWith { a, b -> compareValues(a?.sorting, b?.sorting) }
                ?.toMutableList()
        }
        return products
    }

    /* Setup Logic
     *
     * */

    private fun addProductToBasket(product: Product) {
        basketStore.basket.addProduct(requireContext(), BasketProduct(product))
        val intent = Intent().putExtra("manual_update", false)
        // After each addition, the target fragment gets request code 18 with manual_update set to
        // false.
        targetFragment?.onActivityResult(18, Activity.RESULT_OK, intent)
    }

    private fun selectProduct(product: Product) {
        // Only products that are not customizable and have at most one spec skip the details
        // screen. Null specs count as 0.
        if (!product.isCustomizable() && (product.specs?.size ?: 0) <= 1) {
            val swapProduct = swapper.findSwapProduct(
                menuStore.menu,
                product,
                basketStore.basket.basketProducts
            )
            val discountValue = swapper.getSwapDiscount(swapProduct, getSafeContext())
            // The up-sell dialog needs both a swap candidate and a positive discount. Otherwise
            // the product is added unchanged.
            if (swapProduct != null && discountValue > 0) {
                showUpSellDialog(product, swapProduct)
            } else {
                addProductToBasket(product)
            }
            return
        }
        navigator?.showProductDetailsNoPan(targetFragment, product)
    }

    /* View Events
     *
     * */

    private fun observeViewModel() {
        categoryIndex?.let { productsPresenter.attach(it, this) }
        with(productsViewModel) {
            productClicks()
                .doOnNext { it.run(::selectProduct) }
                .subscribe()
            // the adapter's own navigator handles these clicks
            signInClicks()
                .doOnNext { navigator?.showSignIn() }
                .subscribe()
        }
        // A pending product is used only once. It opens details only if it is customizable, and it
        // is cleared in either case.
        if (menuStore.pendingProduct != null) {
            menuStore.pendingProduct?.let { product ->
                run {
                    if (product.isCustomizable()) {
                        navigator?.showProductDetailsNoPan(targetFragment, product)
                    }
                }
            }
            menuStore.pendingProduct = null
        }
    }

    private fun renderCategory(
        products: List<Product?>?, isApplyingSearch: Boolean = false
    ) {
        // my_pizza
        binding?.myPizzaCardItem?.let {
            // Elvis binds tighter than &&, so this is (isPizzaCategory ?: false) && (hasMyPizza ?:
            // false). A pizza category whose hasMyPizza is null hides the card.
            val isMyPizzaApplicable = categoryIndex?.let {
                menuStore.menu.menuCategories?.get(it)?.isPizzaCategory()
            } ?: false && categoryIndex?.let {
                menuStore.menu.menuCategories?.get(it)?.hasMyPizza
            } ?: false
            val myPizza = categoryIndex?.let {
                // Takes the first "my pizza" product from the raw category, the same items
                // getCategoryProducts removes from the list.
                menuStore.menu.menuCategories?.get(it)?.products?.filter {
                    it?.isMyPizza() ?: false
                }?.firstOrNull()
            }
            // Both special cards are hidden while a search filter is applied.
            it.root.isVisible = isMyPizzaApplicable && !isApplyingSearch
            if (it.root.isVisible) {
                Glide.with(requireContext())
                    .load(myPizza?.imageUrl)
                    .dontAnimate()
                    .dontTransform()
                    .placeholder(R.drawable.ic_pizza)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it.productImage)
                it.productName.text = myPizza?.name
                it.productDescription.text = myPizza?.description
            }
            // The divider and the click target depend only on requiresSignIn, and the handler is
            // set even when the card is hidden.
            it.divider.isVisible = !menuStore.requiresSignIn()
            if (!menuStore.requiresSignIn()) {
                it.root.debounceClick { openProductCustomizer(myPizza) }
            } else {
                it.root.debounceClick { signInForMyPizza() }
            }
        }

        // half_half
        binding?.halfHalfCardItem?.let {
            // Shown only for a pizza category with half-and-half enabled and no search active.
            it.root.isVisible = categoryIndex?.let {
                menuStore.menu.menuCategories?.get(it)?.isPizzaCategory()
            } ?: false && menuStore.isHalfAndHalfEnabled() && !isApplyingSearch
            if (it.root.isVisible) {
                // Without an image URL, a bundled icon is used instead of Glide. The title and
                // description fall back to string resources.
                if (menuStore.menu.half?.image_url == null) {
                    it.productImage.setImageResource(R.drawable.ic_half_and_half)
                } else {
                    Glide.with(it.productImage.context)
                        .load(menuStore.menu.half?.image_url)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_pizza)
                        .dontTransform()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(it.productImage)
                }
                it.productName.text = menuStore.menu.half?.title
                    ?: getString(R.string.compose_half_and_half)
                it.productDescription.text = menuStore.menu.half?.description
                    ?: getString(R.string.select_two_halves)
            }
            it.divider.isVisible = !menuStore.requiresSignIn()
            if (!menuStore.requiresSignIn()) {
                it.root.debounceClick { openHalfAndHalfProducts() }
            } else {
                it.root.debounceClick { signInForHalfAndHalf() }
            }
        }
        binding?.productsRecycler?.adapter = productsViewModel
        // The vegan flag comes from the category of the first product only. An empty or null list
        // gives false.
        productsViewModel.setVeganCategory(
            products?.getOrNull(0)
                ?.let { findProductCategory(it, productsViewModel.menuStore.menu) }
                ?.isVeganCategory() ?: false
        )
        // A null list leaves the adapter's current items in place.
        if (products != null) productsViewModel.setItems(products)
    }

    /**
     * A null "my pizza" product makes the click do nothing.
     */
    private fun openProductCustomizer(product: Product?) {
        product?.run {
            navigator?.showProductDetailsNoPan(targetFragment, this)
        }
    }

    private fun signInForMyPizza() {
        navigator?.showSignIn()
    }

    private fun openHalfAndHalfProducts() {
        navigator?.showHalfAndHalf(
            targetFragment, menuStore.menu.findHalfAndHalfProducts()
        )
    }

    private fun signInForHalfAndHalf() {
        navigator?.showSignIn()
    }

    /**
     * Accepting adds the swap product, and declining adds the original one. The dialog is shown in
     * this fragment's child fragment manager.
     */
    private fun showUpSellDialog(product: Product, swapProduct: SwapProduct) {
        UpSellDialog.newInstance(swapProduct).run {
            acceptEvents().doOnNext { addUpSellProduct(swapProduct, product, it) }.subscribe()
            declineEvents().doOnNext { addProductFromDialog(product, it) }.subscribe()
            show(
                this@ProductsListFragment.childFragmentManager, UpSellDialog.dialogTag
            )
        }
    }

    private fun addUpSellProduct(
        swapProduct: SwapProduct, parentProduct: Product, it: String?
    ) {
        // Looks up the fixed product that the up-sell data pairs with swapProduct.id, or falls
        // back to an empty id.
        val fixedProductId = menuStore.menu.upSell?.data?.findForFixedProductSwapAndGetProductId(
            swapProduct.id
        ) ?: ""
        // The starter is searched for in the parent product's category. If none is found, nothing
        // is added to the basket.
        menuStore.menu.getCategoryByProductId(parentProduct.id)
            .findProductStarter(fixedProductId, menuStore.menu)?.run(::addProductToBasket)
    }

    private fun addProductFromDialog(
        parentProduct: Product, it: Boolean
    ) {
        addProductToBasket(parentProduct)
    }

    /* RESULTS
     *
     * */

    override fun onProductsChanged(products: List<Product?>?) {
        super.onProductsChanged(products)
        // Filters this category's products against the presenter's list. An empty result falls
        // back to the full category, so a search with no match still shows everything, while the
        // search flag still hides the cards.
        with(productsPresenter.filterProducts(getCategoryProducts(), products)) {
            renderCategory(
                if (this.size > 0) {
                    this
                } else {
                    getCategoryProducts()
                }, productsPresenter.isFiltering(products)
            )
        }
        // The progress indicator is hidden only after rendering.
        hideProgress()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Products sent back under result key "40" go through the same selection rules as list
        // clicks. If selected_product is missing, a new empty Product is used.
        setFragmentResultListener("40") { _, result ->
            val product = bundleValue(result, "selected_product", Product()) as Product
            product.run(::selectProduct)
        }
    }
}
