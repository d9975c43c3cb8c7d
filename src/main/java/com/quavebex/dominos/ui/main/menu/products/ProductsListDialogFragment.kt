/*
 * A bottom sheet listing the products it was given. The caller fills products, position, pan and
 * title through the setters before it is shown, since onViewCreated reads them once. Tapping a
 * product copies it, sets the spec matching the pan, reports it to the target fragment and
 * dismisses the sheet.
 */
package com.quavebex.dominos.ui.main.menu.products

import adapters.MenuProductsAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cart.MenuStore
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Pan
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSelectedSpec
import databinding.FragmentProductListDialogBinding
import extensions.debounceClick
import org.koin.android.ext.android.inject

/**
 * The products to pick one from (a half of a half-and-half pizza, the product of a deal step). The
 * pick goes back to the target under request code 16 with the position it was asked for, in the
 * pan the target has chosen.
 */
class ProductsListDialogFragment : BottomSheetDialogFragment() {

    private val menuStore: MenuStore by inject()
    private lateinit var binding: FragmentProductListDialogBinding
    /**
     * Empty until setProducts is called, so an unset list shows an empty sheet.
     */
    private var products: List<Product> = emptyList()
    /**
     * Returned unchanged with the pick so the target knows which slot asked. It is 0 when never
     * set.
     */
    private var position = 0
    /**
     * With no pan the product goes back with whatever spec it already had.
     */
    private var pan: Pan? = null
    private var title: String? = null

    fun setProducts(products: List<Product>) {
        this.products = products
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun setPan(pan: Pan?) {
        this.pan = pan
    }

    fun setTitle(title: String?) {
        this.title = title
    }

    fun getScreenName(): String = this::class.java.simpleName

    override fun getTheme(): Int {
        // The style is set before the base theme is read, so the sheet uses
        // NoBackgroundDialogTheme.
        setStyle(STYLE_NORMAL, R.style.NoBackgroundDialogTheme)
        return super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProductListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.text = title
        binding.closeButton.debounceClick { dismiss() }
        val adapter = MenuProductsAdapter(menuStore, null)
        // Each tap on a product goes to selectProduct.
        adapter.productClicks().doOnNext(::selectProduct).subscribe()
        adapter.setItems(products)
        binding.productsRecycler.adapter = adapter
    }

    @Suppress("DEPRECATION")
    private fun selectProduct(product: Product) {
        // A copy is sent so that setting selectedSpec leaves the product in the shown list
        // untouched.
        val chosen = product.copy()
        // The pan's combined entry in the loaded menu picks the matching spec. When either lookup
        // finds nothing, the copy keeps its spec.
        pan?.findSelectedCombined(menuStore.menu)?.let { combined ->
            chosen.findSelectedSpec(combined)?.let { chosen.selectedSpec = it }
        }
        targetFragment?.onActivityResult(
            16, Activity.RESULT_OK, Intent().putExtra("selected_pos", position).putExtra("selected_product", chosen)
        )
        dismiss()
    }
}
