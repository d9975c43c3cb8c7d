/*
 * Shows a bottom sheet of one product group's products, found in the menu store's menu under the
 * group's category and ordered by price. Preparing the view observes the view model's auth result,
 * fills the list and binds the title and close button. Each selection rebinds the add button,
 * which returns the chosen product as a fragment result and dismisses the sheet.
 */
package com.quavebex.dominos.ui.main.productGroup

import databinding.FragmentProductGroupBinding
import extensions.debounceClick
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.ProductGroup
import com.quavebex.dominos.io.models.menu.findDefaultPrice
import com.quavebex.dominos.io.models.menu.isAvailable
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import adapters.ProductAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import cart.MenuStore
import android.view.LayoutInflater
import android.view.ViewGroup

class ProductGroupFragment : BaseBottomSheetDialogFragment<FragmentProductGroupBinding, ProductGroupView,
        ProductGroupViewModel>(), ProductGroupView {

    /**
     * Must be set before the view is prepared; if it is null, no products are listed.
     */
    var productGroup: ProductGroup? = null
    private val menuStore: MenuStore by inject()

    private val adapter: ProductAdapter by lazy { ProductAdapter(menuStore) }

    private val productGroupViewModel: ProductGroupViewModel by viewModel()

    /**
     * For each product id in group order, takes the first matching product in the first category
     * whose id equals catId; ids with no match are skipped.
     */
    private fun productsForGroup(catId: String): List<Product> {
        val items = mutableListOf<Product>()

        productGroup?.productIds?.forEach { productId ->
            val product = menuStore.menu.menuCategories
                ?.filter { category -> category?.id == catId }
                ?.firstOrNull()
                ?.products?.filter { product -> product?.id == productId }
                ?.firstOrNull()
            if (product != null) items.add(product)
        }

        // Missing or non-numeric prices sort first. For prices "12.5" and "9.0", the 9.0 product
        // becomes index 0 and is the one preselected.
        if (items.size > 0) {
            // Order by default price and preselect the first product
            items.sortedBy { it.findDefaultPrice()?.toDoubleOrNull() }.also { items.clear(); items.addAll(it) }

            items[0].preSelected = true
            return items
        }

        return mutableListOf()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentProductGroupBinding
            = FragmentProductGroupBinding.inflate(inflater, container, false)

    override fun createPresenter(): ProductGroupViewModel = productGroupViewModel

    override fun onViewPrepared() {
        super.onViewPrepared()

        observeAuth()

        setupProducts()

        binding?.apply {
            tvTitle.text = productGroup?.name
            btnClose.debounceClick {
                dismiss()
            }
        }
    }

    override fun isFullHeight(): Boolean = false

    private fun observeAuth() {
        productGroupViewModel.cancelHandle().result.observe(this,
            productGroupViewModel.authObserver)
    }

    private fun setupProducts() {
        // An empty list returns before the adapter is attached or the add button is bound.
        val products = productsForGroup(productGroup?.catId ?: "")
        if (products.isEmpty()) return

        binding?.rcProducts?.adapter = adapter
        adapter.setItems(products)
        adapter.itemClicks().doOnNext { item ->
            val product = item as Product
            // Only the clicked product stays selected; ids are compared with null read as empty.
            adapter.items.forEach {
                if (it != null) it.selected = (it.id ?: "") == (product.id ?: "")
            }
            adapter.notifyDataSetChanged()
            bindSelection(product)
        }.subscribe()
        adapter.selectionChanges().doOnNext { item ->
            bindSelection(item as Product)
        }.subscribe()
        // Starts on the cheapest product, the one productsForGroup marked as preselected.
        bindSelection(products[0])
    }

    private fun bindSelection(product: Product) {
        binding?.btnAdd?.apply {
            // An unavailable product disables the button and shows the unavailable label.
            isEnabled = product.isAvailable()
            text = context.getString(if (isEnabled) {
                product.isCustomizable()
                R.string.add_to_cart
            } else {
                R.string.currently_unavailable
            })
            // Hands this product to the parent under result key "40", then closes the sheet.
            this.debounceClick {
                setFragmentResult("40", bundleOf("selected_product" to product))
                dismiss()
            }
        }
    }

}
