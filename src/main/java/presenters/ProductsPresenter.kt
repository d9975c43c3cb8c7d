package presenters

import com.quavebex.dominos.io.models.menu.FilterOption
import com.quavebex.dominos.io.models.menu.Product
import filters.FilterState

/** Filters the products of one menu page: the page hears the products its selected filters let through. */
class ProductsPresenter(private val filterState: FilterState) {

    interface ProductsView {
        /** Null when no filter is selected. */
        fun onProductsChanged(products: List<Product?>?) {}
    }

    private var view: ProductsView? = null
    private var tabIndex = 0

    fun attach(tabIndex: Int, view: ProductsView) {
        this.tabIndex = tabIndex
        this.view = view
        filterState.attach(tabIndex, this)
    }

    fun setFilters(filters: List<FilterOption?>) {
        val filtering = filters.any { it?.isSelected == true }
        view?.onProductsChanged(if (filtering) filterState.filter(tabIndex, filters) else null)
    }

    /** The page's own products (in its order) that are among [products]; all of them without a filter. */
    fun filterProducts(categoryProducts: List<Product?>?, products: List<Product?>?): List<Product?> {
        if (products == null) return categoryProducts.orEmpty()
        return categoryProducts.orEmpty().filter { product -> products.any { it?.id == product?.id } }
    }

    fun isFiltering(products: List<Product?>?): Boolean = products != null
}
