/*
 * Binds one toppings group as check-box rows and writes each change straight into the topping's
 * quantityString. A change goes to the sheet on either the change or the selection subject,
 * depending on extrasMode. It is then emitted on the adapter's own selection and price streams,
 * which setGroup replaces when the row is rebound. Prices come from calculateSelectedPrice,
 * comparing the group's checked toppings with none.
 */
package com.quavebex.dominos.ui.main.product

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.isVisible
import cart.MenuStore
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Combined
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.ProductTopping
import com.quavebex.dominos.io.models.menu.Topping
import com.quavebex.dominos.io.models.menu.ToppingsGroup
import com.quavebex.dominos.io.models.menu.calculateSelectedPrice
import com.quavebex.dominos.io.models.menu.findSelectedSpec
import databinding.ListItemMaterialBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/**
 * The toppings of one group of the product details: a check box each and, once checked, the amount
 * when the group offers several. A change goes to the sheet (selection or change subject), then to
 * the group row (its summary and its extra price).
 */
class GroupToppingsAdapter(
    val menuController: MenuStore,
    private val product: Product,
    private val combined: Combined?,
    private val extrasMode: Boolean
) : BaseListAdapter() {

    /**
     * Set by the sheet and used only outside extrasMode. It carries the button so the sheet can
     * undo the check.
     */
    private var selectionSubject: PublishSubject<Pair<Topping, CompoundButton?>>? = null
    /**
     * Set by the sheet and used only in extrasMode.
     */
    private var changeSubject: PublishSubject<Topping>? = null
    private var group: ToppingsGroup? = null
    /**
     * Per-binding streams, completed and replaced by setGroup.
     */
    private var selections = PublishSubject.create<Topping>()
    private var prices = PublishSubject.create<Double>()

    /** The checked toppings of the group, in list order. */
    val toppings: List<Topping?>
        get() = itemList.filterIsInstance<Topping>().filter { it.amount() > 0 }

    fun setSelectionSubject(subject: PublishSubject<Pair<Topping, CompoundButton?>>) {
        selectionSubject = subject
    }

    fun setChangeSubject(subject: PublishSubject<Topping>) {
        changeSubject = subject
    }

    /** A new group (the row was bound again) ends the streams the previous binding listened to. */
    fun setGroup(group: ToppingsGroup?) {
        this.group = group
        selections.onComplete()
        prices.onComplete()
        selections = PublishSubject.create()
        prices = PublishSubject.create()
    }

    fun setToppings(toppings: List<Topping?>) {
        setItems(toppings)
    }

    fun toppingSelections(): Observable<Topping> = selections

    /** The extra cost of the group's toppings, after each change. */
    fun priceChanges(): Observable<Double> = prices

    fun hasSelection(): Boolean = toppings.isNotEmpty()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ToppingViewHolder(ListItemMaterialBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The parsed quantity. Text that does not parse counts as 0.0, so the topping reads as
     * unchecked.
     */
    private fun Topping.amount(): Double = quantityString.toDoubleOrNull() ?: 0.0

    /**
     * The group's share of the price: the product priced with the checked toppings minus priced
     * with none. For example, 12.5 and 10.0 give 2.5.
     */
    private fun extraPrice(): Double {
        val menu = menuController.menu
        val line = BasketProduct(product, product.findSelectedSpec(combined), null, menu)
        val chosen = toppings.filterNotNull().map { ProductTopping(it.id, it.quantityString) }
        return calculateSelectedPrice(product, line, chosen, menu, false) -
            calculateSelectedPrice(product, line, emptyList(), menu, false)
    }

    private fun onToppingChanged(topping: Topping, button: CompoundButton?, position: Int) {
        // Only one of the sheet's subjects gets the change, chosen by extrasMode.
        if (extrasMode) changeSubject?.onNext(topping) else selectionSubject?.onNext(topping to button)
        selections.onNext(topping)
        // The price is computed after the quantity is written, so it includes this change.
        prices.onNext(extraPrice())
        // Rebinding the row shows or hides its quantity view for the new state.
        notifyItemChanged(position)
    }

    inner class ToppingViewHolder(private val row: ListItemMaterialBinding) : BaseViewHolder(row) {
        override fun bind(item: Any?, position: Int) {
            val topping = item as Topping? ?: return
            // A group with one quantity or none shows no quantity picker.
            val quantities = group?.quantities?.filterNotNull().orEmpty()
            // Cleared before isChecked is set, so the recycled row's old listener does not fire
            // for the new topping.
            row.checkBox.setOnCheckedChangeListener(null)
            row.checkBox.text = topping.name
            row.checkBox.isChecked = topping.amount() > 0
            // Rows of a product that is not customizable are shown but cannot be toggled.
            row.checkBox.isEnabled = product.isCustomizable()
            row.quantityView.isVisible = row.checkBox.isChecked && quantities.size > 1
            // Quantities are matched by numeric value, so "1" and "1.00" match.
            quantities.firstOrNull { it.quantity?.toDoubleOrNull() == topping.amount() }?.title
                ?.let { row.quantityView.setQuantityTitle(it) }
            row.checkBox.setOnCheckedChangeListener { button, checked ->
                // The sheet may undo a change (too many toppings): that echo is not a new change.
                if (checked == topping.amount() > 0) return@setOnCheckedChangeListener
                // Checking starts at "1.00"; unchecking writes "0.0", which amount reads as 0.
                topping.quantityString = if (checked) "1.00" else "0.0"
                onToppingChanged(topping, button, position)
            }
            row.quantityView.debounceClick {
                with(row.quantityView) {
                    // A quantity with no value keeps the current one. No button is passed, so the
                    // sheet cannot undo this change.
                    showQuantitiesPopup(quantities, null) { quantity ->
                        topping.quantityString = quantity.quantity ?: topping.quantityString
                        onToppingChanged(topping, null, position)
                    }
                }
            }
        }
    }
}
