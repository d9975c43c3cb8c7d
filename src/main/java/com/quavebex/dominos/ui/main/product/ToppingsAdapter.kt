/*
 * Shows each list of toppings as one collapsible section in a RecyclerView, with a title, a hint,
 * a price and a summary of what is chosen. Each row's holder builds a nested GroupToppingsAdapter
 * and gives it this adapter's selection and change subjects, so picks from every row reach the
 * same streams. Binding finds the row's ToppingsGroup by topping type and fills the labels. It
 * also prices the toppings that go beyond the product's free allotment. Later price and selection
 * events from the nested adapter redraw the price and summary, and expanding a row posts its top
 * position on scrollSubject.
 */
package com.quavebex.dominos.ui.main.product

import ui.adapter.BaseListAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.Combined
import com.quavebex.dominos.io.models.menu.Product
import com.quavebex.dominos.io.models.menu.Topping
import com.quavebex.dominos.io.models.menu.ToppingType
import com.quavebex.dominos.io.models.menu.ToppingsGroup
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSelectedSpec
import com.quavebex.dominos.io.models.menu.findToppingDefaultPrice
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import databinding.ContentMaterialSelectionBinding
import io.reactivex.subjects.PublishSubject
import cart.MenuStore
import utils.FeatureFlags
import utils.PriceFormatter
import extensions.debounceClick
import kotlin.math.roundToInt

class ToppingsAdapter(
    val menuController: MenuStore,
    val groups: List<ToppingsGroup?>?,
    val product: Product,
    var combined: Combined?,
    val showLabel: Boolean
) : BaseListAdapter() {

    /**
     * Shared by every row's nested adapter, so selections from all sections come out on this one
     * stream.
     */
    val selectionSubject: PublishSubject<Pair<Topping, CompoundButton?>> = PublishSubject.create()
    val changeSubject: PublishSubject<Topping> = PublishSubject.create()
    /**
     * Carries the row's top pixel offset after its section is expanded or collapsed.
     */
    val scrollSubject: PublishSubject<Int> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ContentMaterialSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ToppingsViewHolder(binding)
    }

    inner class ToppingsViewHolder(itemView: ContentMaterialSelectionBinding) :
        BaseViewHolder(itemView) {

        /**
         * Built on first use and kept for the holder's lifetime, so it gets whatever `combined`
         * holds at that first bind.
         */
        private val presenter: GroupToppingsAdapter by lazy {
            GroupToppingsAdapter(menuController, product, combined, false).apply {
                setSelectionSubject(selectionSubject)
                setChangeSubject(changeSubject)
            }
        }

        override fun bind(with: Any?, position: Int) {
            bindView(with as List<Topping?>?, position)
        }

        /**
         * Each item is the list of toppings for one section; that list drives both the labels and
         * the nested adapter.
         */
        fun bindView(toppings: List<Topping?>?, position: Int) {
            val sortedToppings =
                if (FeatureFlags.isSortingEnabled) {
                    toppings?.sortedWith(ToppingNameComparator())
                } else toppings

            // The section's group is matched by the type of its first topping. An empty or null
            // list gives a null type, which matches only a group whose type is also null.
            val type = sortedToppings?.firstOrNull()?.type
            val selectedGroup = groups?.firstOrNull { it?.type == type }

            (binding as ContentMaterialSelectionBinding).let { mBinding ->
                mBinding.title.apply {
                    text = groupLabel(selectedGroup, sortedToppings, itemView)
                    if (product.customizable == false) {
                        setTextColor(context.getColor(R.color.text_link))
                    }

                }
                mBinding.expandButton.debounceClick {
                    onExpandClick(mBinding, selectedGroup)
                }

                mBinding.hint.apply {
                    text = groupLabel(selectedGroup, sortedToppings, itemView)
                    if (product.customizable == false) {
                        setTextColor(context.getColor(R.color.text_link))
                    }
                }

                val selections = mBinding.materialRecycler
                presenter.apply {
                    setGroup(selectedGroup)
                    sortedToppings?.let { setToppings(it) }
                    // A selection change only redraws the summary text. A price change replaces
                    // the extra price computed below with the value the nested adapter sends.
                    toppingSelections()
                        .doOnNext { onToppingChanged(mBinding, selectedGroup) }
                        .subscribe()
                    priceChanges()
                        .doOnNext { price -> onPriceChanged(selections, mBinding, price) }
                        .subscribe()
                }
                selections.adapter = presenter

                // Sets the summary and price once at bind, before any event from the nested
                // adapter arrives.
                updateSelectionText(mBinding, selectedGroup)
                bindPriceText(mBinding, formatExtraPrice())
            }
        }

        /**
         * Format cost of all toppings beyond the free allotment.
         * Extra cost calculated based on selected pizza spec.
         */
        private fun formatExtraPrice(): String {
            var extraCost = 0.0
            val menu = menuController.menu
            // Picks the topping price from the spec found through selected spec, then its default
            // pan, then that pan's combined entry. It falls back to the adapter's `combined` when
            // that chain gives null, and returns 0.0 if no spec or price is found.
            fun toppingPrice() = product.findSelectedSpec(
                product.selectedSpec?.let {
                    it.findDefaultPan(menu)
                }?.let {
                    it.findSelectedCombined(menu)
                } ?: combined
            )?.toppingPrice?.toDouble() ?: 0.0

            presenter.toppings.forEach { topping ->
                val defaultPrice = topping?.let { findToppingDefaultPrice(it, menu) }

                // A topping whose default price is exactly zero adds nothing. One with no default
                // price found is still charged.
                if (defaultPrice == null || defaultPrice.toDouble() != 0.0) {
                    // Toppings listed in productToppings get their listed quantity free. Toppings
                    // not listed are charged for every unit they have.
                    val allotment = product.productToppings?.find {
                        it?.id == topping?.id
                    }
                    if (allotment != null) {
                        val selectedQuantity =
                            topping?.quantityString?.toDouble()?.roundToInt() ?: 0
                        val allotedQuantity =
                            product.productToppings?.find { it?.id == topping?.id }?.quantity?.toDouble()?.roundToInt() ?: 0
                        if (selectedQuantity > allotedQuantity) {
                            // Above the allotment, every unit beyond it is charged: one allotted, quantity "3"
                            // at a topping price of 1.5 gives 3 × 1.5 − 1.5 = 3.0.
                            extraCost += topping?.quantityString?.let { qty ->
                                val totalCost = qty.toDouble().roundToInt() * toppingPrice()
                                // Subtract the price of the allotted units
                                totalCost - allotedQuantity * toppingPrice()
                            } ?: 0.0
                        }
                    } else {
                        // Not included with the product: a quantity of "2" at a topping price of
                        // 1.5 adds 3.0.
                        extraCost += topping?.quantityString?.let { qty ->
                            qty.toDouble().roundToInt() * toppingPrice()
                        } ?: 0.0
                    }
                }
            }

            // When nothing is charged the text is empty. The price view stays visible or hidden
            // based on showLabel alone.
            return if (extraCost > 0.0) {
                PriceFormatter.formatPrice(
                    itemView.context,
                    R.string.product_price_string_format,
                    extraCost.toString(),
                    getEuroRateForBG(menu),
                    false
                ).toString()
            } else ""
        }

        private fun groupLabel(
            selectedGroup: ToppingsGroup?,
            selectedToppings: List<Topping?>?,
            itemView: View
        ): String {
            // Uses the group name inside the hint format when a group matched. Otherwise it uses
            // the ToppingType label for the first topping's type, or "" when neither is found.
            return selectedGroup?.name?.run {
                itemView.context.getString(R.string.topping_hint_format, this)
            } ?: ToppingType.findGroupType(selectedToppings?.firstOrNull()?.type)
                ?.run { itemView.context.getString(label) }
                ?: ""
        }

        private fun onPriceChanged(
            recyclerView: RecyclerView,
            mBinding: ContentMaterialSelectionBinding,
            price: Double
        ) {
            // Formats a pushed price the same way formatExtraPrice does; zero or negative gives an
            // empty string.
            val priceString =
                if (price > 0.0)
                    recyclerView.context.let {
                        PriceFormatter.formatPrice(
                            it,
                            R.string.product_price_string_format,
                            price.toString(),
                            getEuroRateForBG(presenter.menuController.menu),
                            false
                        )
                    }.toString()
                else ""
            bindPriceText(mBinding, priceString)
        }

        private fun onToppingChanged(
            mBinding: ContentMaterialSelectionBinding,
            selectedGroup: ToppingsGroup?
        ) {
            updateSelectionText(mBinding, selectedGroup)
        }

        private fun onExpandClick(
            mBinding: ContentMaterialSelectionBinding,
            selectedGroup: ToppingsGroup?
        ) {
            // Only products marked customizable can expand. A null or false customizable value
            // ignores the click.
            if (product.customizable == true) {
                toggleSelections(mBinding, selectedGroup)
            }
        }

        private fun bindPriceText(mBinding: ContentMaterialSelectionBinding, priceText: String?) {
            mBinding.price.apply {
                // Visibility depends only on showLabel, not on whether the text is empty.
                visibility = if (showLabel) View.VISIBLE else View.GONE
                text = priceText
            }
        }

        private fun toggleSelections(
            mBinding: ContentMaterialSelectionBinding,
            selectedGroup: ToppingsGroup?
        ) {
            mBinding.let {
                it.materialRecycler.visibility =
                    if (it.materialRecycler.visibility == View.VISIBLE) View.GONE
                    else View.VISIBLE

                // Shows the summary line only while the list is collapsed. updateSelectionText
                // below can then hide it again when nothing is selected.
                it.selections.visibility = if (it.materialRecycler.visibility == View.VISIBLE)
                    View.GONE else View.VISIBLE

                // The rotation keeps adding up (0, 180, 360, …), so the arrow points the other way
                // after each toggle.
                it.arrow.rotation = it.arrow.rotation.plus(180F)
                updateSelectionText(mBinding, selectedGroup)
                // Sent after the new visibility is set, so a listener can scroll to this row.
                scrollSubject.onNext(itemView.top)
            }
        }

        private fun updateSelectionText(mBinding: ContentMaterialSelectionBinding, group: ToppingsGroup?) {
            mBinding.let {
                it.selections.apply {
                    // The summary shows only when the nested adapter reports a selection and the
                    // list is collapsed.
                    visibility = if (presenter.hasSelection() && it.materialRecycler.visibility != View.VISIBLE) View.VISIBLE else View.GONE
                    if (visibility == View.VISIBLE) {
                        // Cleared first because the names below are appended, not assigned.
                        text = ""
                        presenter.toppings.forEachIndexed { index, topping ->
                            if (index > 0) mBinding.selections.append(", ")
                            val name = if (FeatureFlags.isQuantityLabelEnabled) {
                                // A quantity label matches when its numeric quantity equals the
                                // topping's parsed quantityString. For example, 2 matches "2.0".
                                val itemQuantityLabel = group?.quantities?.firstOrNull {
                                    it?.quantity?.toDouble() == topping?.quantityString?.toDouble()
                                }
                                // With the quantity label flag on, a label titled "Normal" is
                                // dropped, so the entry reads " Ham" rather than "Normal Ham".
                                // Other titles are kept, as in "Extra Ham".
                                val result =
                                    if (itemQuantityLabel?.title != "Normal") itemQuantityLabel else null
                                "${result?.title ?: ""} ${topping?.name}"
                            } else {
                                // With the flag off, every matched title is shown, "Normal"
                                // included. A missing match leaves only a leading space before the
                                // name.
                                val itemQuantityLabel = group?.quantities?.firstOrNull {
                                    it?.quantity?.toDouble() == topping?.quantityString?.toDouble()
                                }
                                "${itemQuantityLabel?.title ?: ""} ${topping?.name}"
                            }
                            mBinding.selections.append(name)
                        }
                        if (product.customizable == false) {
                            setTextColor(context.getColor(R.color.text_link))
                        }
                    }
                }
                it.hint.apply {
                    // The hint hides once anything is selected, and always while sorting is
                    // enabled.
                    visibility =
                        if (presenter.hasSelection() || FeatureFlags.isSortingEnabled) View.GONE else View.VISIBLE
                }
            }
        }

        /**
         * Orders toppings by name with compareValues, so toppings with a null name sort first.
         */
        inner class ToppingNameComparator : Comparator<Topping?> {
            override fun compare(a: Topping?, b: Topping?) =
                compareValues(a?.name, b?.name)
        }
    }

}
