/*
 * render makes the given menu the MenuStore's current menu. The other methods read offers from a
 * Menu passed in: swaps and inline additions from its upsell data. SessionFlags counts how many
 * offers the user has been made, up to three.
 */
package menurendering

import android.content.Context
import cart.MenuStore
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.InlineAddProduct
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Spec
import com.quavebex.dominos.io.models.menu.SwapProduct
import com.quavebex.dominos.io.models.menu.Topping
import com.quavebex.dominos.io.models.menu.findDefaultSpec
import com.quavebex.dominos.io.models.menu.findProduct
import com.quavebex.dominos.io.models.menu.findProductBySpec
import messagebanner.SessionFlags
import java.util.Locale

/** Puts a delivered menu in place and works out the upsell offers it makes. */
class MenuRenderer(private val menuStore: MenuStore) {

    /** The delivered menu becomes the one every screen shows. */
    fun render(menu: Menu, state: Any?) {
        menuStore.menu = menu
    }

    /** The swap offered for [product], unless the basket already holds the product it offers. */
    fun findSwapProduct(menu: Menu, product: Product, basketProducts: List<BasketProduct?>?): SwapProduct? =
        menu.upSell?.data?.swaps?.firstOrNull { swap ->
            swap?.productIds?.contains(product.id) == true && basketProducts.orEmpty().none { line ->
                line?.ids.orEmpty().any { findProductBySpec(menu, it)?.id == swap.fixedProductId }
            }
        }

    /**
     * A comma decimal is accepted: "1,50" gives 1.5, and a null or unparsable discount gives 0.0.
     */
    fun getSwapDiscount(swap: SwapProduct?, context: Context): Double =
        swap?.discount?.replace(',', '.')?.toDoubleOrNull() ?: 0.0

    /** Upsell offers left for the user; asking for a swap's count makes the offer. */
    fun swapOfferCount(swap: SwapProduct?, prefs: SessionFlags?): Int {
        if (swap == null || prefs == null) return 0
        // The count returned is taken before this offer: a stored 0 becomes 1 and returns 3, while
        // a stored 3 stays and returns 0.
        val made = prefs.getOfferCount(OFFERS)
        if (made < MAX_OFFERS) prefs.setOfferCount(OFFERS, made + 1)
        return MAX_OFFERS - made
    }

    /** The spec added when the swap is taken: the swapped-in product in the same size and pan. */
    fun buildSwapSpec(menu: Menu, swapId: String?, product: Product, currentSpec: Spec?, fallback: Spec): Spec? {
        // Without a swapped-in product, the current spec stands; failing that, the product's
        // default spec, then fallback.
        val swapped = menu.findProduct(menu.upSell?.data?.findForFixedProductSwapAndGetProductId(swapId))
            ?: return currentSpec ?: findDefaultSpec(product) ?: fallback
        // The spec wanted shares the current non-null pan size id. With no current spec none
        // matches, and the swapped product's default spec is used.
        return swapped.specs?.firstOrNull { it?.pansizeId != null && it.pansizeId == currentSpec?.pansizeId }
            ?: findDefaultSpec(swapped) ?: fallback
    }

    fun findInlineAddProduct(menu: Menu, product: Product): InlineAddProduct? =
        menu.inlineProducts?.firstOrNull { it?.productIds?.contains(product.id) == true }

    /**
     * Reads without counting: null prefs give 0, and a stored 1 gives 2.
     */
    fun inlineOfferCount(prefs: SessionFlags?): Int = MAX_OFFERS - (prefs?.getOfferCount(OFFERS) ?: MAX_OFFERS)

    /** The selected topping with the unit the inline offer adds. */
    fun updateInlineTopping(menu: Menu, topping: Topping): Topping? {
        if (menu.inlineProducts.orEmpty().none { it?.topping == topping.id }) return topping
        // "1.00" becomes "2.00", and an unparsable quantity counts as 0, giving "1.00"; Locale.US
        // keeps the dot whatever the device locale.
        val quantity = (topping.quantityString.toDoubleOrNull() ?: 0.0) + 1
        return topping.copy(quantityString = String.format(Locale.US, "%.2f", quantity))
    }

    private companion object {
        const val OFFERS = "upsell"
        const val MAX_OFFERS = 3
    }
}
