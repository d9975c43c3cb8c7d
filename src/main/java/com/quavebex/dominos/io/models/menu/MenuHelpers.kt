/*
 * Extension and top-level functions that answer questions about a Menu by linear searches over its
 * categories, products, specs and pan-size tables. Basket lines store spec ids, so
 * findProductBySpec maps them back to products. findProductCategory finds the category that lists
 * a product, which gives access to its toppings and type. The pan-size helpers go from a spec's
 * pansizeId to its Pan, Combined and Size, and mark copies as available or not for a product.
 * calculateSelectedPrice prices a line from its spec and its toppings beyond the product's
 * allotment; lookups return null on a missing id instead of throwing.
 */
package com.quavebex.dominos.io.models.menu

import android.content.Context
import kotlin.math.roundToInt

// Menu navigation

fun Menu.findProduct(id: String?): Product? =
    menuCategories?.firstNotNullOfOrNull { category -> category?.products?.firstOrNull { it?.id == id } }

/**
 * Ids compare with == in these finders, so a null id matches the first entry whose id is also
 * null.
 */
fun Menu.findCombo(id: String?): Combo? = combos?.compos?.firstOrNull { it?.id == id }

/**
 * The first category listing the product wins, so a product placed in several categories always
 * resolves to the earliest one.
 */
fun Menu.getCategoryByProductId(productId: String?): MenuCategory? =
    menuCategories?.firstOrNull { category -> category?.products?.any { it?.id == productId } == true }

fun findProductCategory(product: Product, menu: Menu): MenuCategory? = menu.getCategoryByProductId(product.id)

/** The product that has the spec with this id (or, for a product without specs, this id). */
internal fun findProductBySpec(menu: Menu, specId: String?): Product? =
    menu.menuCategories?.firstNotNullOfOrNull { category ->
        category?.products?.firstOrNull { product -> product?.specs?.any { it?.id == specId } == true }
    } ?: menu.findProduct(specId)

/**
 * Gathers products flagged isHalf from all categories and keeps the first seen for each id, so a
 * product listed twice appears once.
 */
fun Menu.findHalfAndHalfProducts(): List<Product> =
    menuCategories.orEmpty().flatMap { it?.products.orEmpty() }.filterNotNull().filter { it.isHalf == true }
        .distinctBy { it.id }

/** The category's products, each product group of the category shown once (by its first product). */
fun MenuCategory.getFilteredGroupProducts(menu: Menu): List<Product?>? {
    // Groups belong to a category when their catId equals this category's id.
    val groups = menu.productGroups.orEmpty().filter { it?.catId == id }
    val shown = mutableSetOf<ProductGroup>()
    return products?.filter { product ->
        val group = groups.firstOrNull { it?.productIds?.contains(product?.id) == true }
        // shown.add returns true only the first time for a group, so the first product of each
        // group stays and later ones drop out; products outside any group always stay. Example:
        // group {a, b} and products a, b, c give a, c.
        group == null || shown.add(group)
    }
}

/** The product with this id, searched in this category first. */
fun MenuCategory?.findProductStarter(productId: String, menu: Menu): Product? =
    this?.products?.firstOrNull { it?.id == productId } ?: menu.findProduct(productId)

/**
 * Adds to each category's filters the group named label: one option per topping its products come
 * with, matching the products that include it.
 */
fun Menu.filterGroup(label: String) {
    // Mutates the menu in place and creates a filters list for categories that have none. Calling
    // it again with the same label adds no duplicates, because an option with that group and
    // topping id is skipped.
    menuCategories?.filterNotNull()?.forEach { category ->
        val filters = category.filters ?: mutableListOf<FilterOption?>().also { category.filters = it }
        category.products.orEmpty().flatMap { it?.productToppings.orEmpty() }.mapNotNull { it?.id }.distinct()
            .filter { toppingId -> filters.none { it?.group == label && it.id == toppingId } }
            .forEach { toppingId ->
                filters.add(FilterOption(id = toppingId, name = category.toppings?.firstOrNull { it?.id == toppingId }?.name, group = label))
            }
    }
}

/**
 * Lists the distinct category names of the products in first-seen order, joined by ", "; products
 * with no category are left out.
 */
fun List<Product?>.findAllCategoryNames(context: Context, menu: Menu): String =
    mapNotNull { product -> product?.let { findProductCategory(it, menu)?.name } }.distinct().joinToString(", ")

/**
 * Products without a category are ignored, so an empty or single-category list gives false.
 */
fun hasMoreThanOneCategory(products: List<Product?>, menu: Menu): Boolean =
    products.mapNotNull { product -> product?.let { findProductCategory(it, menu) } }.distinct().size > 1

/** The menu's own products for the products offered in the step. */
fun findProducts(menu: Menu, step: Step?): List<Product?>? = step?.comboProducts?.mapNotNull { menu.findProduct(it?.id) }

// Sizes, pans and specs

fun findDefaultSpec(product: Product): Spec? =
    product.specs?.firstOrNull { it?.isDefault == true } ?: product.specs?.firstOrNull()

/**
 * Null when the product has no specs; findDefaultSpec prefers the spec flagged isDefault, else the
 * first spec.
 */
fun Product.findDefaultPrice(): String? = findDefaultSpec(this)?.price

/**
 * True only when some spec has a pansizeId that appears among the menu's combinations; a product
 * without specs gives false.
 */
fun Product.hasPanSizes(menu: Menu): Boolean = specs?.any { spec ->
    spec?.pansizeId != null && menu.pansizes?.combined?.any { it?.pansizeId == spec.pansizeId } == true
} == true

/** Size and dough are chosen only for products made in the menu's pan sizes. */
fun showSizes(product: Product, menu: Menu): Boolean = product.hasPanSizes(menu)

/** The pan of the spec's combination. */
fun Spec.findDefaultPan(menu: Menu): Pan? =
    pansizeId?.let { id -> menu.pansizes?.pans?.firstOrNull { it?.pansizeId == id } }

/**
 * Null when the pan has no pansizeId or the menu lists no combination for it.
 */
fun Pan.findSelectedCombined(menu: Menu): Combined? =
    pansizeId?.let { id -> menu.pansizes?.combined?.firstOrNull { it?.pansizeId == id } }

/**
 * Sizes are matched by their size key, not by pansizeId.
 */
fun findSize(combined: Combined, menu: Menu): Size? = menu.pansizes?.sizes?.firstOrNull { it?.size == combined.size }

/**
 * The pan is found through the combination's pansizeId, so each pan entry belongs to one
 * combination.
 */
fun findPan(combined: Combined, menu: Menu): Pan? =
    combined.pansizeId?.let { id -> menu.pansizes?.pans?.firstOrNull { it?.pansizeId == id } }

/** The pan across sizes: the same crust in another size has the same identifier. */
fun findPanIdentifier(combined: Combined): String? = combined.pan

/**
 * Every combination of this size, that is, one per pan offered in it.
 */
fun Size.findAvailablePanSizes(menu: Menu): List<Combined?>? = menu.pansizes?.combined?.filter { it?.size == size }

/** The pans of this size; with a product, those it has no spec for are marked unavailable. */
fun Size.findAvailablePans(menu: Menu, product: Product? = null): List<Pan?>? =
    findAvailablePanSizes(menu)?.mapNotNull { combined -> combined?.let { findPan(it, menu) } }?.map { pan ->
        pan.copy().also { it.isAvailable = product == null || product.specs?.any { spec -> spec?.pansizeId == pan.pansizeId } == true }
    }

/** All menu sizes, those the product has no spec in marked unavailable. */
fun Product.findSizes(menu: Menu): List<Size?>? = menu.pansizes?.sizes?.map { size ->
    size?.copy()?.also { copy ->
        copy.isAvailable = copy.findAvailablePanSizes(menu)?.any { combined ->
            specs?.any { it?.pansizeId != null && it.pansizeId == combined?.pansizeId } == true
        } == true
    }
}

/**
 * Takes the spec on the given combination; a null combined matches only a spec whose pansizeId is
 * also null.
 */
fun Product.findSelectedSpec(combined: Combined?): Spec? = specs?.firstOrNull { it?.pansizeId == combined?.pansizeId }

/** "<size> <pan>" of a pan-size spec. */
internal fun describeSpec(spec: Spec, menu: Menu): String? {
    // A spec whose pan is not in the menu gets no description.
    val pan = spec.findDefaultPan(menu) ?: return null
    val size = pan.findSelectedCombined(menu)?.let { findSize(it, menu) }
    // Example: size name "Large" and pan name "Thin" give "Large Thin"; with neither, the result
    // is null rather than an empty string.
    return listOfNotNull(size?.sizeName, pan.panName).joinToString(" ").ifEmpty { null }
}

/**
 * A null flag counts as available; only an explicit false hides the product.
 */
fun Product.isAvailable(): Boolean = isAvailable != false

// Prices and toppings

internal fun String?.amount(): Double = this?.toDoubleOrNull() ?: 0.0

/**
 * The first category listing the topping wins; its defaultPrice, when not null, takes precedence
 * over the topping's own.
 */
fun findToppingDefaultPrice(topping: Topping, menu: Menu): String? =
    menu.menuCategories?.firstNotNullOfOrNull { category -> category?.toppings?.firstOrNull { it?.id == topping.id } }
        ?.defaultPrice ?: topping.defaultPrice

/**
 * The line's spec price plus its toppings beyond the product's own: a topping of the product is
 * charged for each unit above its allotment, any other for every unit, at the spec's
 * topping price; toppings priced 0 are free. In inline mode the offered topping costs the offer's price.
 */
fun calculateSelectedPrice(
    product: Product,
    basketProduct: BasketProduct,
    toppings: List<ProductTopping>,
    menu: Menu,
    isInline: Boolean
): Double {
    // Only the line's first id picks the spec; when it matches none of this product's specs, the
    // default spec is used instead.
    val spec = product.specs?.firstOrNull { it?.id == basketProduct.ids?.firstOrNull() } ?: findDefaultSpec(product)
    val unit = spec?.toppingPrice.amount()
    // The inline offer applies only in inline mode, and only the first offer that lists this
    // product.
    val offer = if (isInline) menu.inlineProducts?.firstOrNull { it?.productIds?.contains(product.id) == true } else null
    val extras = toppings.sumOf { topping ->
        val amount = topping.quantity.amount().roundToInt()
        val allotment = product.productToppings?.firstOrNull { it?.id == topping.id }
        when {
            // Order matters: the offer price wins even over a free topping, and a topping priced 0
            // stays free even above its allotment.
            offer?.price != null && offer.topping == topping.id -> offer.price.amount()
            findToppingDefaultPrice(Topping(id = topping.id), menu)?.toDoubleOrNull() == 0.0 -> 0.0
            allotment == null -> amount * unit
            // Example: allotment 1, chosen 3 and a unit price of 0.8 give (3 - 1) × 0.8 = 1.6.
            amount > allotment.quantity.amount().roundToInt() -> (amount - allotment.quantity.amount().roundToInt()) * unit
            else -> 0.0
        }
    }
    // Rounds to cents. Example: a spec price of 7.5 plus 1.6 in extras gives 9.1.
    return ((spec?.price.amount() + extras) * 100).roundToInt() / 100.0
}

/** The category's toppings for these product toppings, with their quantities. */
fun List<ProductTopping?>.convertToToppings(category: MenuCategory, groups: List<ToppingsGroup?>?): MutableList<Topping?>? =
    mapNotNull { productTopping ->
        category.toppings?.firstOrNull { it?.id == productTopping?.id }
            ?.takeIf { topping -> groups == null || groups.any { it?.type == topping.type } }
            ?.copy(quantityString = productTopping?.quantity ?: "0.0")
    }.toMutableList<Topping?>()

/** The category's topping with this id, at the given topping's quantity. */
fun findTopDetails(topping: Topping?, category: MenuCategory): Topping? =
    category.toppings?.firstOrNull { it?.id == topping?.id }?.copy(quantityString = topping?.quantityString ?: "0.0")

/** The lev to euro rate for the dual prices of the Bulgarian market, else null. */
fun getEuroRateForBG(menu: Menu?): Double? = menu?.euroRate
