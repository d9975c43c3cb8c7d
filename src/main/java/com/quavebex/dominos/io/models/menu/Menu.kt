/*
 * Models the store menu as the server sends it, along with the structures it refers to: combos,
 * half-and-half info, the pan-size tables, filters, upsell swaps, product groups and inline
 * topping offers. Menu, SwapProduct and FilterOption cross screens as JSON through JsonParcelable.
 * Products reach the pan-size tables through the pansizeId of their specs. UpSellData resolves a
 * swap to the product it adds, and the Menu extension functions search these tables.
 */
package com.quavebex.dominos.io.models.menu

import com.quavebex.dominos.io.models._base.BaseResponse

/** The menu of the selected store, as the server sends it. */
class Menu(
    var menuCategories: List<MenuCategory?>? = null,
    val combos: Combos? = null,
    val half: HalfAndHalfInfo? = null,
    val pansizes: PanSizes? = null,
    val toppingGroups: List<ToppingsGroup?>? = null,
    val filter: MenuFilter? = null,
    val upSell: UpSell? = null,
    val showProductPrices: Boolean = true,
    /** Lev to euro rate; sent for the Bulgarian market only, where prices show in both. */
    val euroRate: Double? = null,
    val productGroups: List<ProductGroup?>? = null,
    val inlineProducts: List<InlineAddProduct?>? = null,
) : BaseResponse(), JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Menu>()
    }
}

class Combos(
    val title: String? = null,
    val imageUrl: String? = null,
    val compos: List<Combo?>? = null,
    val groups: List<ComboGroup?>? = null,
)

class HalfAndHalfInfo(
    val image_url: String? = null,
    val title: String? = null,
    val description: String? = null,
    val hasInfo: Boolean? = null,
)

/** Sizes, pans and their combinations; a product spec points at one combination by pansizeId. */
class PanSizes(
    val sizes: List<Size?>? = null,
    val pans: List<Pan?>? = null,
    val combined: List<Combined?>? = null,
)

class MenuFilter(val title: String? = null)

class UpSell(val data: UpSellData? = null)

/**
 * Swap ids compare with ==, so a null swapProductId matches a swap whose id is also null; the
 * lookup returns null when nothing matches or fixedProductId is missing.
 */
class UpSellData(val swaps: List<SwapProduct?>? = null) {
    /** The id of the product the swap adds in place of the tapped one. */
    fun findForFixedProductSwapAndGetProductId(swapProductId: String?): String? =
        swaps?.firstOrNull { it?.id == swapProductId }?.fixedProductId
}

/** An upsell offered when one of productIds is added: fixedProductId at a discount. */
class SwapProduct(
    val id: String? = null,
    val productIds: List<String?>? = null,
    val fixedProductId: String? = null,
    val name: String? = null,
    val imageUrl: String? = null,
    val discount: String? = null,
) : JsonParcelable {
    /**
     * Rebuilds a SwapProduct from its parcelled JSON.
     */
    companion object {
        @JvmField
        val CREATOR = jsonCreator<SwapProduct>()
    }
}

/** Offer to add one topping (id in topping) to the productIds at price. */
class InlineAddProduct(
    val topping: String? = null,
    val title: String? = null,
    val description: String? = null,
    val buttonTitle: String? = null,
    val productIds: List<String?>? = null,
    val price: String? = null,
)

/** Variants of one product shown once in their category (catId). */
class ProductGroup(
    val name: String? = null,
    val catId: String? = null,
    val productIds: List<String?>? = null,
)

/**
 * One filter option of a category: it matches the products in productIds or, in a group made by
 * filterGroup, the products that include the topping whose id it carries.
 */
class FilterOption(
    val id: String? = null,
    val name: String? = null,
    var group: String? = null,
    val productIds: List<String?>? = null,
    var isSelected: Boolean? = null,
) : JsonParcelable {
    /**
     * group and isSelected are vars: filterGroup sets group on the options it builds, and the
     * selection can change on an existing option.
     */
    companion object {
        @JvmField
        val CREATOR = jsonCreator<FilterOption>()
    }
}
