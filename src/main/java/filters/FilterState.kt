/*
 * Filter choices are flags on the menu's own FilterOption objects. update and reset clear them,
 * filter reads them to narrow a category's products, and pages registered by attach receive the
 * reset list through setFilters.
 */
package filters

import cart.MenuStore
import com.quavebex.dominos.io.models.menu.FilterOption
import com.quavebex.dominos.io.models.menu.MenuCategory
import com.quavebex.dominos.io.models.menu.Product
import presenters.ProductsPresenter

/** The filters of each menu category (by category index) and the product pages they filter. */
class FilterState {
    private val views = mutableMapOf<Int, ProductsPresenter>()
    /**
     * Null until update runs; until then filter returns an empty list.
     */
    private var menuStore: MenuStore? = null

    /** The page of category [tabIndex] registers here, so that a filter change reaches it. */
    fun attach(tabIndex: Int, view: ProductsPresenter) {
        views[tabIndex] = view
    }

    fun getProductsView(tabIndex: Int): ProductsPresenter? = views[tabIndex]

    /** A new menu: its categories start with no filter selected. */
    fun update(menuStore: MenuStore) {
        this.menuStore = menuStore
        menuStore.menu.menuCategories?.forEach { category ->
            category?.filters?.forEach { it?.isSelected = false }
        }
    }

    /** A category with filter options shows the filter bar. */
    fun isVisible(category: MenuCategory?): Boolean = !category?.filters.isNullOrEmpty()

    /** The products of category [tabIndex] that every selected option of [filters] matches. */
    fun filter(tabIndex: Int, filters: List<FilterOption?>): List<Product?> {
        // A product passes only when every selected option matches it, either by listing its id
        // or, for an option with a group, through a topping with the option's id. With nothing
        // selected, every product passes. Example: with A listing p1 and B having a group, id t
        // and no ids, p1 passes only if it has topping t.
        val selected = filters.filterNotNull().filter { it.isSelected == true }
        return menuStore?.menu?.menuCategories?.getOrNull(tabIndex)?.products.orEmpty().filter { product ->
            selected.all { option ->
                option.productIds?.contains(product?.id) == true ||
                    (option.group != null && product?.productToppings?.any { it?.id == option.id } == true)
            }
        }
    }

    fun hasFilters(filters: List<FilterOption?>?): Boolean = filters?.any { it?.isSelected == true } == true

    /**
     * ArrayList copies the list but not the options, so toggling an option changes the menu's
     * option too.
     */
    fun buildFilters(menuStore: MenuStore, tabIndex: Int): List<FilterOption?> =
        ArrayList(menuStore.menu.menuCategories?.getOrNull(tabIndex)?.filters.orEmpty())

    fun reset(menuStore: MenuStore, tabIndex: Int) {
        // An index beyond the categories clears nothing and passes an empty list to the registered
        // page, if there is one.
        val filters = menuStore.menu.menuCategories?.getOrNull(tabIndex)?.filters.orEmpty()
        filters.forEach { it?.isSelected = false }
        views[tabIndex]?.setFilters(filters)
    }
}
