/*
 * Lists a menu page's products and routes each tap one of three ways. bind fills the image, name,
 * description and price, and hands the tapped product to onProductClick, which looks the product
 * up in the menu's product groups at tap time. Sign-in comes first, then group navigation, then a
 * plain emission of the product. veganCategory is set by the page and only toggles the vegan tag
 * on every row.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.navigation.Navigator
import cart.MenuStore
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.findDefaultPrice
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import databinding.ListItemProductMenuBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter
import utils.PriceFormatter

/**
 * The products of a menu page. A tap emits the product, or opens the choice of its product group
 * when it stands for one; while the menu needs a sign-in, a tap asks for it instead.
 */
class MenuProductsAdapter(val menuStore: MenuStore, private val navigator: Navigator?) : BaseListAdapter() {
    private val productSubject = PublishSubject.create<Product>()
    private val signInSubject = PublishSubject.create<Boolean>()
    /**
     * Rows that are already bound keep their old tag until they are bound again, because the
     * setter does not redraw.
     */
    private var veganCategory = false

    fun productClicks(): Observable<Product> = productSubject

    fun signInClicks(): Observable<Boolean> = signInSubject

    fun setVeganCategory(vegan: Boolean) {
        veganCategory = vegan
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ProductViewHolder(ListItemProductMenuBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    private fun onProductClick(product: Product) {
        // The first group whose productIds list contains the product's id wins. A product in no
        // group falls through to a direct emission.
        val group = menuStore.menu.productGroups?.firstOrNull { it?.productIds?.contains(product.id) == true }
        when {
            menuStore.requiresSignIn() -> signInSubject.onNext(true)
            // Without a navigator, a grouped product is emitted like any other product.
            group != null && navigator != null -> navigator.showProductGroup(group)
            else -> productSubject.onNext(product)
        }
    }

    inner class ProductViewHolder(private val row: ListItemProductMenuBinding) : BaseViewHolder(row) {
        override fun bind(item: Any?, position: Int) {
            val product = item as Product? ?: return
            Glide.with(row.productImage).load(product.imageUrl).placeholder(R.drawable.img_placeholder).into(row.productImage)
            row.productName.text = product.name
            row.productDescription.text = product.description
            // The price shows only when the menu allows prices and the product has a default one.
            // The text is still formatted either way, from an empty price when there is none.
            row.productPrice.isVisible = menuStore.menu.showProductPrices && product.findDefaultPrice() != null
            row.productPrice.text = PriceFormatter.format(
                row.productPrice.context, R.string.product_price, product.findDefaultPrice().orEmpty(),
                getEuroRateForBG(menuStore.menu)
            )
            row.veganTag.isVisible = veganCategory
            row.root.debounceClick { onProductClick(product) }
        }
    }
}
