/*
 * Models one basket line that is sent to the server and rebuilt for display. The constructors
 * resolve each product to a spec id through setLine; the half-and-half constructor pairs two
 * products on the chosen size-pan combination. fill restores the transient product, name and
 * description fields from the ids and the menu. extraInformation and isPizza look products up
 * again by spec id. add, remove and checkRemove keep quantity as a text number of at least one.
 */
package com.quavebex.dominos.io.models.menu

import android.content.Context

/**
 * One basket line. ids holds the chosen spec id of each product (two for half and half) and
 * toppings the toppings of each; the transient fields are for display only.
 */
class BasketProduct() : JsonParcelable {
    var ids: List<String?>? = null
    var toppings: List<List<ProductTopping?>?>? = null
    /**
     * Kept as text; count() reads a null or unparseable value as 1.
     */
    var quantity: String? = "1"
    var comments: String? = null
    var isHalf: Boolean = false

    @Transient var product: Product? = null
    @Transient var products: List<Product?>? = null
    @Transient var productName: String? = null
    @Transient var description: String? = null
    @Transient var showOldPrice: Boolean? = null
    @Transient var oldPrice: String? = null
    @Transient var newPrice: String? = null

    /**
     * Passes the product's own toppings, so the line starts unchanged from the menu product.
     */
    constructor(product: Product) : this(product, product.productToppings)

    constructor(product: Product, toppings: List<ProductTopping?>?) : this() {
        // A product without specs gets its own id as the line id, through the fallback in setLine.
        setLine(listOf(product), listOf(product.selectedSpec ?: findDefaultSpec(product)), listOf(toppings))
    }

    constructor(product: Product, spec: Spec?, toppings: List<ProductTopping?>?, menu: Menu) : this() {
        // Precedence: the spec passed in, then the product's selected spec, then its default spec
        // or first spec.
        val chosen = spec ?: product.selectedSpec ?: findDefaultSpec(product)
        setLine(listOf(product), listOf(chosen), listOf(toppings))
        // description stays null when no spec resolves or when the spec's pan is not in the menu.
        description = chosen?.let { describeSpec(it, menu) }
    }

    /** Each half takes its spec on the chosen spec's combination, else its first spec. */
    constructor(firstHalf: Product?, secondHalf: Product?, spec: Spec?, menu: Menu) : this() {
        val halves = listOf(firstHalf, secondHalf)
        isHalf = true
        // Example: when the chosen spec has pansizeId P, a half with a spec on P takes it, and a
        // half without one takes its first spec. A null pansizeId never matches, so both halves
        // then take their first specs.
        setLine(halves, halves.map { half ->
            half?.specs?.firstOrNull { it?.pansizeId != null && it.pansizeId == spec?.pansizeId }
                ?: half?.specs?.firstOrNull()
        }, halves.map { it?.productToppings })
    }

    /**
     * Expects specs and toppingLists to be index-aligned with items; items must be non-empty,
     * because first() throws on an empty list.
     */
    private fun setLine(items: List<Product?>, specs: List<Spec?>, toppingLists: List<List<ProductTopping?>?>) {
        product = items.first()
        products = items
        ids = specs.mapIndexed { index, spec -> spec?.id ?: items[index]?.id }
        toppings = toppingLists
        // Null names are dropped; two halves named A and B give "A / B".
        productName = items.mapNotNull { it?.name }.joinToString(" / ")
    }

    /** Rebuilds the display fields of a line from its ids. */
    fun fill(menu: Menu) {
        // products keeps one entry per id, null where the menu has no match, so its indexes stay
        // aligned with ids and toppings.
        products = ids?.map { findProductBySpec(menu, it) }
        product = products?.firstOrNull()
        productName = products?.mapNotNull { it?.name }?.joinToString(" / ")
        // Half lines get no description. Other lines take the spec matching the first id, so a
        // line whose id is the product's own id (no specs) also gets null.
        description = if (isHalf) null
        else product?.specs?.firstOrNull { it?.id == ids?.firstOrNull() }?.let { describeSpec(it, menu) }
    }

    /**
     * The toppings added ("+") and removed ("-") against each product's own, one line per half
     * (named); withQuantities writes "2x" before toppings taken more than once.
     */
    fun extraInformation(context: Context, menu: Menu, withQuantities: Boolean = false): String =
        ids.orEmpty().mapIndexedNotNull { index, id ->
            val item = findProductBySpec(menu, id) ?: return@mapIndexedNotNull null
            // Maps topping id to display name within the product's category; a topping with no
            // name found is shown by its raw id.
            val names = findProductCategory(item, menu)?.toppings.orEmpty().associate { it?.id to it?.name }
            val own = item.productToppings.orEmpty().associate { it?.id to it?.quantity.amount() }
            // amount() reads null or non-numeric quantities as 0, so a missing topping and a zero
            // topping look the same.
            val chosen = toppings?.getOrNull(index).orEmpty().associate { it?.id to it?.quantity.amount() }
            // A topping counts as added when its chosen amount exceeds what the product comes
            // with. Example: own olives 1 and chosen olives 2 give "+ 2x Olives" with
            // withQuantities, and "+ Olives" without.
            val added = chosen.filter { (toppingId, amount) -> amount > (own[toppingId] ?: 0.0) }.map { (toppingId, amount) ->
                "+ " + (if (withQuantities && amount > 1) "${amount.toInt()}x " else "") + (names[toppingId] ?: toppingId)
            }
            // A topping counts as removed when the product has it but the line has it at 0 or
            // lacks it. Changes join with commas within a product and with newlines between
            // products; products with no change are skipped.
            val removed = own.filter { (toppingId, _) -> (chosen[toppingId] ?: 0.0) <= 0.0 }.map { "- " + (names[it.key] ?: it.key) }
            (added + removed).takeIf { it.isNotEmpty() }?.joinToString(", ")?.let { if (isHalf) "${item.name}: $it" else it }
        }.joinToString("\n")

    fun isHalfAndHalf(): Boolean = isHalf

    /**
     * True for half-and-half lines and for any other line holding more than one id.
     */
    fun isMultipleProduct(): Boolean = (ids?.size ?: 0) > 1

    fun isPizza(menu: Menu): Boolean = ids.orEmpty().any { id ->
        findProductBySpec(menu, id)?.let { findProductCategory(it, menu) }?.isPizzaCategory() == true
    }

    /**
     * Parse failures fall back to 1, so add on a line holding "abc" gives "2".
     */
    private fun count(): Int = quantity?.toIntOrNull() ?: 1

    fun add() {
        quantity = (count() + 1).toString()
    }

    /** Whether one can be taken off without emptying the line. */
    fun checkRemove(): Boolean = count() > 1

    fun remove() {
        // At quantity 1 nothing changes, so this method never takes a line below one.
        if (checkRemove()) quantity = (count() - 1).toString()
    }

    /**
     * The same JSON-based creator as the other parcelable models; Android needs it as a static
     * field.
     */
    companion object {
        @JvmField
        val CREATOR = jsonCreator<BasketProduct>()
    }
}
