/*
 * Models a deal: a Combo lists Steps, each offering comboProducts and recording the user's
 * selectedProduct or, for a half-and-half choice, a BasketProduct. A Combo belongs to a ComboGroup
 * through grouId. Combo and Step are data classes with mutable fields in their constructors, so
 * their equality and hash codes change as selections change.
 */
package com.quavebex.dominos.io.models.menu

/** A deal: one product to choose in each step, at the deal price. */
data class Combo(
    val id: String? = null,
    val title: String? = null,
    val description: String? = null,
    val imageUrl: String? = null,
    val price: String? = null,
    /** The id of its ComboGroup. */
    val grouId: String? = null,
    var preSelected: Boolean = false,
    val steps: List<Step?>? = null,
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<Combo>()
    }
}

data class ComboGroup(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
)

data class Step(
    val comboProducts: List<Product?>? = null,
    var selectedProduct: Product? = null,
    var halfAndHalfBasketProduct: BasketProduct? = null,
    var isExtraStep: Boolean? = false,
)
