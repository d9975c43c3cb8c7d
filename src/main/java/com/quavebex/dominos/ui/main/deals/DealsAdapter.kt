/*
 * Shows the steps of a deal as rows in a RecyclerView, and adds one more "add selection" row at
 * the end when showExtraButton is true. Each step row shows a title built from menu categories and
 * FeatureFlags, the product chosen for the step (a single product or a half-and-half basket), and
 * buttons whose clicks are sent out through three PublishSubjects. The add-selection row is bound
 * with the first step as its template. Clicking it appends a copy of that step with no product,
 * marked as an extra step, and then refreshes the whole list.
 */
package com.quavebex.dominos.ui.main.deals

import ui.adapter.BaseListAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quavebex.dominos.R
import databinding.ContentAddSelectionBtnBinding
import databinding.ContentProductSelectionDealsBinding
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Step
import com.quavebex.dominos.io.models.menu.findAllCategoryNames
import com.quavebex.dominos.io.models.menu.findProductCategory
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findProducts
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSize
import com.quavebex.dominos.io.models.menu.hasMoreThanOneCategory
import cart.MenuStore
import utils.FeatureFlags
import extensions.debounceClick

class DealsAdapter(
    val menuController: MenuStore,
    private val showExtraButton: Boolean
) : BaseListAdapter() {

    /**
     * Emits the adapter position of the row whose remove button was tapped; subscribers map that
     * position back to the step.
     */
    val removeSubject = io.reactivex.subjects.PublishSubject.create<Int>()
    /**
     * Emits the row position paired with the step's category name from getStepName, which is empty
     * when the category can't be resolved.
     */
    val productClickSubject = io.reactivex.subjects.PublishSubject.create<Pair<Int, String>>()
    /**
     * Emits the position of a row whose extra-step button was tapped; that button is shown only on
     * steps marked isExtraStep.
     */
    val extraClickSubject = io.reactivex.subjects.PublishSubject.create<Int>()

    companion object {
        // Marks the trailing add-selection row; every other position uses type 0, which is a
        // product selection row.
        private const val TYPE_EXTRA_STEP = 1
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == TYPE_EXTRA_STEP) {
            AddSelectionViewHolder(
                ContentAddSelectionBtnBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            ProductSelectionViewHolder(
                ContentProductSelectionDealsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * With three steps and showExtraButton true, this returns 4, and position 3 is the
     * add-selection row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + if (showExtraButton) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // itemList.size is the index just past the last step, so it is the trailing row and exists
        // only when the extra button is shown.
        return if (position == itemList.size && showExtraButton)
            TYPE_EXTRA_STEP
        else 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The trailing add-selection row uses the first step as its template
        if (showExtraButton && position == itemCount - 1) {
            // Here itemCount - 1 equals itemList.size, matching getItemViewType. The list must
            // hold at least one step, because itemList[0] is read.
            holder.bind(itemList[0], position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    /**
     * Looks up the category of the step's first combo product in the current menu. It returns an
     * empty string when the step, its combo products or the category is null.
     */
    private fun getStepName(step: Step?): String {
        return step?.comboProducts?.get(0)?.let { findProductCategory(it, menuController.menu)?.name }.orEmpty()
    }

    inner class ProductSelectionViewHolder(private val dBinding: ContentProductSelectionDealsBinding) :
        BaseViewHolder(dBinding) {

        private fun emitRemoveClick(position: Int) {
            removeSubject.onNext(position)
        }

        private fun emitProductClick(position: Int, step: Step?) {
            productClickSubject.onNext(Pair(position, getStepName(step)))
        }

        private fun emitExtraClick(position: Int) {
            extraClickSubject.onNext(position)
        }

        private fun updateVisibility(step: Step?) {
            // The divider and the product container appear as soon as either a single product or a
            // half-and-half basket is chosen.
            dBinding.line.isVisible = step?.selectedProduct != null || step?.halfAndHalfBasketProduct != null
            dBinding.productLayout.productContainer.isVisible =
                step?.selectedProduct != null || step?.halfAndHalfBasketProduct != null
        }

        // Builds "<size> <pan>" from the spec of the first product whose id is in the basket's ids
        private fun buildHalfAndHalfTitle(basketProduct: BasketProduct?): String? {
            // A null result leaves the half-and-half title text empty.
            if (basketProduct == null) return null

            val firstHalf = basketProduct.products?.takeIf { it.isNotEmpty() }?.firstOrNull()

            // Picks the first product's spec whose id is listed in the basket's ids. Each lookup
            // after it returns null when its link is missing, so a title is built only when a size
            // name resolves.
            val chosenSpec = firstHalf
                ?.specs
                ?.find { spec -> spec?.id?.let { basketProduct.ids?.contains(it) } == true }
                ?: return null
            val defaultPan = chosenSpec.findDefaultPan(
                menu = menuController.menu
            ) ?: return null
            val combinedPizzaSize = defaultPan.findSelectedCombined(
                menu = menuController.menu
            ) ?: return null
            val size =
                findSize(combinedPizzaSize, menuController.menu) ?: return null
            val sizeName = size.sizeName ?: return null

            // Repeats the spec lookup to read the default pan's name, giving a result such as
            // "<sizeName> <panName>".
            return sizeName + " " + basketProduct.products
                ?.takeIf { it.isNotEmpty() }
                ?.firstOrNull()
                ?.specs
                ?.find { spec -> spec?.id?.let { basketProduct.ids?.contains(it) } == true }
                ?.findDefaultPan(menuController.menu)
                ?.panName
        }

        override fun bind(step: Any?, position: Int) {
            // Any item that is not a Step fails this cast with a ClassCastException.
            step as Step?
            val comboProducts = step?.comboProducts
            // Steps whose combo products span several categories get all category names joined
            // into the title. Otherwise the title depends on the feature flags.
            val stepTitle = if (comboProducts != null && hasMoreThanOneCategory(comboProducts, menuController.menu)) {
                comboProducts
                    .findAllCategoryNames(dBinding.title.context, menuController.menu)
            } else {
                if (!FeatureFlags.isLegacyMenu() && !FeatureFlags.isDealsHidden()) {
                    // Finds the category that contains the first combo product's id. The title
                    // uses with_your formatted with that name, or select_your_Pizza when no
                    // category matches.
                    val categoryName = menuController.menu.menuCategories?.firstOrNull { category ->
                        category?.products?.any { it?.id == step?.comboProducts?.get(0)?.id } == true
                    }?.name

                    categoryName?.let {
                        dBinding.title.context.getString(R.string.with_your, it)
                    } ?: dBinding.title.context.getString(R.string.select_your_Pizza)
                } else {
                    // In the legacy or hidden-deals path, a step with no resolvable category ends
                    // this title with a trailing space.
                    dBinding.title.context.getString(R.string.select_your_pizza_flavour) + " " + getStepName(step)
                }
            }
            dBinding.title.text = stepTitle

            // The button label switches to "done" once the step has a selected product, but not
            // for a half-and-half basket alone.
            dBinding.selectButton.text = dBinding.selectButton.context.getString(
                if (step?.selectedProduct != null) R.string.deal_steps_button_done
                else R.string.select_your_pizza_flavour
            )

            // Listeners are set again on every bind, so the captured position always belongs to
            // the row being shown.
            dBinding.selectButton.debounceClick { emitProductClick(position, step) }

            updateVisibility(step)
            dBinding.line.isVisible = step?.selectedProduct != null || step?.halfAndHalfBasketProduct != null
            dBinding.extraStepButton.isVisible = step?.isExtraStep == true
            dBinding.extraStepButton.debounceClick { emitExtraClick(position) }

            // Product details are filled only while the row view itself is visible.
            if (itemView.isVisible) {
                // Glide gets a drawable resource id for half-and-half baskets and the product's
                // image URL otherwise.
                val productImage =
                    if (step?.halfAndHalfBasketProduct != null) R.drawable.ic_half_half else step?.selectedProduct?.imageUrl
                Glide.with(itemView.context)
                    .load(productImage)
                    .placeholder(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(dBinding.productLayout.productImage)

                dBinding.productLayout.productName.text = if (step?.halfAndHalfBasketProduct != null) {
                    step.halfAndHalfBasketProduct?.productName
                } else {
                    step?.selectedProduct?.name
                }

                dBinding.productLayout.halfAndHalfTitle.isVisible = step?.halfAndHalfBasketProduct != null
                dBinding.productLayout.halfAndHalfTitle.text = buildHalfAndHalfTitle(step?.halfAndHalfBasketProduct)

                // A half-and-half basket describes itself. A single product is wrapped with its
                // own toppings first, and descriptionInfo is used when that text is null or empty.
                dBinding.productLayout.productDescription.text = if (step?.halfAndHalfBasketProduct != null) {
                    step.halfAndHalfBasketProduct?.extraInformation(
                        dBinding.productLayout.productDescription.context,
                        menuController.menu
                    )
                } else {
                    step?.selectedProduct?.let {
                        BasketProduct(
                            it,
                            it.productToppings
                        ).extraInformation(dBinding.productLayout.productDescription.context, menuController.menu, true)
                    }?.takeIf { it.isNotEmpty() }
                        ?: step?.selectedProduct?.descriptionInfo(
                            dBinding.productLayout.productDescription.context,
                            menuController.menu
                        )
                }

                dBinding.productLayout.removeButton.text =
                    dBinding.productLayout.removeButton.context.getString(R.string.remove)
                // Remove is offered only for a customizable single product, never while a
                // half-and-half basket is set.
                dBinding.productLayout.removeButton.isVisible =
                    step?.selectedProduct?.isCustomizable() == true && step.halfAndHalfBasketProduct == null
                dBinding.productLayout.removeButton.debounceClick { emitRemoveClick(position) }

                // All tags are hidden first because holders are recycled; otherwise a tag from an
                // earlier row would stay visible.
                dBinding.productLayout.run { listOf(newTag, vegetarianTag, spicyTag, fastingTag).forEach { it.isVisible = false } }
                step?.selectedProduct?.tag?.let {
                    if (it.isNewProduct == true) dBinding.productLayout.newTag.isVisible = true
                    if (it.isVegetarian == true) dBinding.productLayout.vegetarianTag.isVisible = true
                    if (it.isSpicy == true) dBinding.productLayout.spicyTag.isVisible = true
                    if (it.isFasting == true) dBinding.productLayout.fastingTag.isVisible = true
                }
            }
        }
    }

    inner class AddSelectionViewHolder(private val dBinding: ContentAddSelectionBtnBinding) :
        BaseViewHolder(dBinding) {

        override fun bind(step: Any?, position: Int) {
            // The button is enabled only when every non-extra step has a product. Extra steps are
            // ignored, and a list with no non-extra steps leaves it enabled.
            step as Step?
            dBinding.addSelectionButton.isEnabled =
                itemList.filterIsInstance<Step>().filter { it.isExtraStep != true }.all { it.selectedProduct != null }
            dBinding.addSelectionButton.text =
                if (!FeatureFlags.isLegacyMenu() && !FeatureFlags.isDealsHidden()) {
                    // The label names the category of the first product found for the template
                    // step. It falls back to select_your_category when none resolves.
                    val product = findProducts(menuController.menu, step)?.firstOrNull()

                    val category = product?.let { findProductCategory(it, menuController.menu) }

                    category?.name?.let {
                        dBinding.addSelectionButton.context.getString(R.string.select_your_item, it)
                    } ?: dBinding.addSelectionButton.context.getString(R.string.select_your_category)
                } else {
                    dBinding.addSelectionButton.context.getString(R.string.add_selection_pizza_flavour) +
                        " " + getStepName(step)
                }
            // The step passed here is itemList[0], the template given by onBindViewHolder.
            dBinding.addSelectionButton.debounceClick { addExtraStep(step) }
        }

        private fun addExtraStep(step: Step?) {
            // The copy gets selectedProduct cleared and isExtraStep set, so it appears as a new,
            // empty extra step. A null template adds nothing.
            addItems(
                listOfNotNull(step?.copy()?.apply {
                    selectedProduct = null
                    isExtraStep = true
                })
            )
            // A full refresh rebinds every row, so the add-selection row moves to the new last
            // position and its enabled state and captured positions match the longer list.
            notifyDataSetChanged()
        }
    }
}
