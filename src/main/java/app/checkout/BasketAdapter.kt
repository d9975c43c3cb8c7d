/*
 * Binds a checkout basket list that mixes four item kinds onto one shared product-row layout, each
 * kind with its own view holder: combos, basket products, extras and dependent items.
 * getItemViewType turns each item's class into a type code, and createHolder turns that code back
 * into a holder, so the two mappings must change together. Holders change quantities on the bound
 * model objects, or for dependent items on the matching entry in
 * basketController.basket.dependentItems, and then report through the adapter's PublishSubjects.
 * The adapter removes a row itself only for extras; for the other kinds it only emits a removal
 * signal to subscribers.
 */
package app.checkout

import ui.adapter.BaseListAdapter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.Glide
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.basket.ComboObject
import com.quavebex.dominos.io.models.basket.DependentProduct
import com.quavebex.dominos.io.models.basket.ExtraProduct
import com.quavebex.dominos.io.models.basket.getOfferDescription
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.findDefaultPan
import com.quavebex.dominos.io.models.menu.findSelectedCombined
import com.quavebex.dominos.io.models.menu.findSize
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import cart.BasketController
import cart.MenuStore
import databinding.ListItemProductCheckoutBinding
import databinding.ViewQuantityBinding
import io.reactivex.subjects.PublishSubject
import messagebanner.SessionFlags
import utils.FeatureFlags
import utils.PriceFormatter
import extensions.debounceClick

/**
 * The menu from menuController drives the pizza checks, the description text and the euro rate
 * passed to every PriceFormatter call; the basketController is read only when a dependent item's
 * quantity changes.
 */
class BasketAdapter(
    val basketController: BasketController,
    val menuController: MenuStore,
    private val sessionStore: SessionFlags?
) : BaseListAdapter() {

    /**
     * Emits the adapter position of each dependent item whose remRemoveFunc is true, once per
     * bind, so a rebind of the same row emits again.
     */
    val positionSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * Emits true after any quantity change that keeps the item in the basket, whatever its kind.
     */
    val updateSubject: PublishSubject<Boolean> = PublishSubject.create()
    /**
     * Emits the bound position of a basket product whose checkRemove returned false or null when
     * minus was pressed; the row stays in the list until a subscriber acts.
     */
    val removeIndexSubject: PublishSubject<Int> = PublishSubject.create()
    /**
     * The next three emit the model object itself when a combo, dependent item or extra is to
     * leave the basket, not its position.
     */
    val comboRemovedSubject: PublishSubject<ComboObject> = PublishSubject.create()
    val dependentRemovedSubject: PublishSubject<DependentProduct> = PublishSubject.create()
    val extraRemovedSubject: PublishSubject<ExtraProduct> = PublishSubject.create()

    /**
     * Codes 0, 1 and 3 give the combo, product and extra holders; every other code, including the
     * 2 that getItemViewType returns, gives DependentViewHolder. All four inflate the same layout
     * without attaching it to the parent.
     */
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemProductCheckoutBinding.inflate(layoutInflater, parent, false)
                ComboViewHolder(binding)
            }

            1 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemProductCheckoutBinding.inflate(layoutInflater, parent, false)
                BasketProductViewHolder(binding)
            }
            3 -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemProductCheckoutBinding.inflate(layoutInflater, parent, false)
                ExtraViewHolder(binding)
            }
            else -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = ListItemProductCheckoutBinding.inflate(layoutInflater, parent, false)
                DependentViewHolder(binding)
            }
        }
    }

    /**
     * The checks run in order, and any element that matches none of the three classes, a null
     * element included, is treated as a dependent item.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            itemList[position] is ComboObject -> 0
            itemList[position] is BasketProduct -> 1
            itemList[position] is ExtraProduct -> 3
            else -> 2
        }
    }

     /**
      * binding2 is the base holder's binding cast once to the checkout row type, so that every
      * bind can reach the row's content views.
      */
     inner class ComboViewHolder(itemView: ListItemProductCheckoutBinding) :
        BaseViewHolder(itemView) {
         private val binding2 =
             binding as ListItemProductCheckoutBinding
        var comboObject: ComboObject? = null
            private set
        override fun bind(item: Any?, position: Int) {
            comboObject = if (item is ComboObject) {
                item
            } else {
                null
            }
                binding2.content.imageHalf?.visibility = View.GONE
               binding2.content.image?.visibility = View.VISIBLE
            binding2.content.partyCutCheckbox.visibility = View.GONE
            // The listener is cleared before isChecked is set, so restoring the state of a
            // recycled row does not write comments into the combo it showed before.
            binding2.content.partyCutCheckbox.setOnCheckedChangeListener(null)
            // A combo counts as cut when at least one of its products carries the comment
            // "Party-Cut".
            binding2.content.partyCutCheckbox.isChecked = comboObject?.basketProducts?.any { it?.comments == "Party-Cut" } == true
            // With the flag on, the checkbox appears if the combo holds any pizza, and a toggle
            // sets or clears the comment on all of the combo's pizzas together; the listener is
            // set again for each pizza, but each copy does the same thing.
            if(FeatureFlags.isPartyCutEnabled()) {
                comboObject?.basketProducts?.forEach { product ->
                    if (product?.isPizza(menuController.menu) == true) {
                        binding2.content.partyCutCheckbox.visibility = View.VISIBLE
                        binding2.content.partyCutCheckbox.setOnCheckedChangeListener { _, isChecked ->
                            comboObject?.basketProducts?.filter { it?.isPizza(menuController.menu) == true }?.forEach { it?.comments = if (isChecked) "Party-Cut" else "" }
                        }
                    }
                }
            }
            Glide.with(itemView.context).load(comboObject?.combo?.imageUrl)
                .dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding2.content.image)
            binding2.content.productName.text = comboObject?.combo?.title
            binding2.content.description.text =
                comboObject?.extraInformation(binding2.content.description.context, menuController.menu)
            // The old price is shown only when showOldPrice is true; its text is set only when
            // oldPrice is not null.
            binding2.content.oldPrice.visibility = if (comboObject?.showOldPrice == true) View.VISIBLE else View.GONE

            comboObject?.oldPrice?.let {
                binding2.content.oldPrice.text = PriceFormatter.formatPrice(binding2.content.oldPrice.context, R.string.product_price, it,euroRateForBG = getEuroRateForBG(menuController.menu))
            }
            binding2.content.price.text = comboObject?.price?.let {
                PriceFormatter.formatPrice(binding2.content.price.context, R.string.product_price, it,getEuroRateForBG(menuController.menu))
            }
            // Minus and plus both go through updateQuantity, and the count is refreshed between
            // them so it matches the combo as soon as it is bound.
            binding2.content.quantityControls.minusButton.debounceClick(300L) {
                itemView.updateQuantity(false)
            }
            itemView.refreshQuantityText()
            binding2.content.quantityControls.plusButton.debounceClick(300L) {
                itemView.updateQuantity(true)

            }
        }

        /**
         * Adding always raises the quantity, refreshes the count and signals an update. Removing
         * relies on remove() returning true when the quantity went down; on false it emits the
         * combo on comboRemovedSubject and leaves the count unchanged. The return value is Unit
         * after a change, and null when comboObject is null. The View receiver is not used; only
         * holder state is.
         */
        fun View.updateQuantity(add: Boolean): Unit? {
            if (add) {
                comboObject?.add()
                refreshQuantityText()

                updateSubject.onNext(true)
            } else {
                if (comboObject?.remove() == true) {
                    refreshQuantityText()
                    updateSubject.onNext(true)
                } else {
                    return comboObject?.let {
                        comboRemovedSubject.onNext(it)
                    }
                }
            }
            return Unit
        }

        /**
         * Reads the quantity straight from the combo, so it must be called after each add or
         * remove to keep the count in step.
         */
        fun View.refreshQuantityText() {
            binding2.content.quantityControls.quantityText.text = comboObject?.quantity
        }
    }

     /**
      * Binds a single basket product, which may be an ordinary product, a whole pizza or a
      * half-and-half pizza.
      */
     inner class BasketProductViewHolder(itemView: ListItemProductCheckoutBinding) :
        BaseViewHolder(itemView) {
        private var basketProduct: BasketProduct? = null
        override fun bind(item: Any?, position: Int) {
            basketProduct = if (item is BasketProduct) {
                item
            } else {
                null
            }
            val product = basketProduct?.product
            basketProduct?.isMultipleProduct()
            val isHalfAndHalf = basketProduct?.isHalfAndHalf() == true
            // A half-and-half item is not treated as a pizza here. Whole pizzas load their image
            // into imageHalf, while half-and-half items show the half_half drawable in the normal
            // image view.
            val isPizza = basketProduct?.isPizza(menuController.menu) == true && !isHalfAndHalf
            val binding = binding as ListItemProductCheckoutBinding
            binding.content.imageHalf.visibility = if (isPizza ) View.VISIBLE else View.GONE
            binding.content.image.visibility = if (!isPizza) View.VISIBLE else View.GONE
            // The party-cut checkbox appears only for whole pizzas while the feature flag is on,
            // and toggling it writes "Party-Cut" or an empty comment to this product.
            binding.content.partyCutCheckbox.visibility = if (FeatureFlags.isPartyCutEnabled() && isPizza) View.VISIBLE else View.GONE
            binding.content.partyCutCheckbox.setOnCheckedChangeListener(null)
            binding.content.partyCutCheckbox.isChecked = basketProduct?.comments == "Party-Cut"
            binding.content.partyCutCheckbox.setOnCheckedChangeListener { _, isChecked ->
                basketProduct?.comments = if (isChecked) "Party-Cut" else ""
            }

            if (isPizza) {
                Glide.with(itemView.context)
                    .load(product?.imageUrl).placeholder(R.drawable.image_placeholder_half_half)
                    .dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.content.imageHalf)
            } else {
                Glide.with(itemView.context)
                    .load(if (isHalfAndHalf) R.drawable.half_half else product?.imageUrl).placeholder(R.drawable.image_placeholder_half_half)
                    .dontAnimate().dontTransform().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(binding.content.image)
            }
            binding.content.productName.text = basketProduct?.productName
            binding.content.doughDescription.run {
                // For half-and-half items the first sub-product is taken, and its first spec whose
                // id appears in basketProduct.ids is resolved from default pan to selected
                // combined to size. This yields the size name, a space, then the same pan's name,
                // for example "Large" and "Thin" giving "Large Thin". Without a size name the
                // value is null and the line is hidden. Other items show their description
                // instead.
                val doughValue: CharSequence? =  if (isHalfAndHalf) basketProduct?.products?.takeIf { it.isNotEmpty() }?.get(0)?.specs?.find { spec -> spec?.id != null && basketProduct?.ids?.contains(spec.id) == true }?.run {
                        // Process the spec if it is not null
                    val pan = this.findDefaultPan(menuController.menu)
                    val combined = pan?.findSelectedCombined(menuController.menu)
                   val size =  combined?.let { findSize(it, menuController.menu) }
                    size?.sizeName?.let { it+" " }?.plus(basketProduct?.products?.takeIf { products->products.isNotEmpty() }?.get(0)?.specs?.find { spec -> spec?.id != null && basketProduct?.ids?.contains(spec.id) == true }?.findDefaultPan(menuController.menu)?.panName)
                } else basketProduct?.description

                // Both null and empty values hide the dough line, so no blank gap is left in the
                // row.
                visibility = if (doughValue.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = doughValue
            }
            binding.content.description.text = basketProduct?.extraInformation(binding.content.description.context, menuController.menu )
            binding.content.oldPrice.visibility = if (basketProduct?.showOldPrice == true) View.VISIBLE else View.GONE
            binding.content.oldPrice.text = basketProduct?.oldPrice?.let {
                PriceFormatter.formatPrice(binding.content.oldPrice.context, R.string.product_price, it,euroRateForBG = getEuroRateForBG(menuController.menu))
            }
            binding.content.price.text = basketProduct?.newPrice?.let {
                PriceFormatter.formatPrice(binding.content.price.context, R.string.product_price, it,getEuroRateForBG(menuController.menu))
            }

            // Minus passes minus=true and plus passes false; both capture the position from this
            // bind, and that is the position reported on removal.
            binding.content.quantityControls.minusButton.debounceClick(300L) {
                updateBasketProduct(position, binding.content.quantityControls, true)
            }
            updateQuantityText(binding.content.quantityControls)
            binding.content.quantityControls.plusButton.debounceClick(300L) {
                updateBasketProduct(position, binding.content.quantityControls, false)
            }
        }

        private fun updateQuantityText(quantityControls: ViewQuantityBinding) {
            quantityControls.quantityText.text = basketProduct?.quantity
        }

        /**
         * Adding always succeeds. Removing first asks checkRemove: true lowers the quantity and
         * signals an update, while false or null emits the position on removeIndexSubject and
         * leaves the quantity untouched.
         */
        private fun updateBasketProduct(position: Int, quantityControls: ViewQuantityBinding, minus: Boolean) {
            if (!minus) {
                basketProduct?.add()
                updateQuantityText(quantityControls)
                updateSubject.onNext(true)
            } else {
                if (basketProduct?.checkRemove() == true) {
                    basketProduct?.remove()
                    updateQuantityText(quantityControls)
                    updateSubject.onNext(true)
                } else {
                    removeIndexSubject.onNext(position)
                }
            }
        }
    }

    /**
     * Binds a dependent item, which has no image and no dough line and may have fixed quantity or
     * removal rules.
     */
    inner class DependentViewHolder(itemView: ListItemProductCheckoutBinding) :
        BaseViewHolder(itemView) {
        var dependentProduct: DependentProduct? = null
            private set
        private val binding2 = binding as ListItemProductCheckoutBinding

        override fun bind(item: Any?, position: Int) {
            dependentProduct = if (item is DependentProduct) {
                item
            } else {
                null
            }

            // Each bind of an item flagged remRemoveFunc reports its position on positionSubject.
            if (item is DependentProduct && dependentProduct?.remRemoveFunc == true) {
                positionSubject.onNext(position)
            }

            binding2.content.imageHalf.visibility = View.GONE
            binding2.content.image.visibility = View.GONE

            binding2.content.productName.text = dependentProduct?.productName
            binding2.content.doughDescription.visibility = View.GONE
            binding2.content.description.text = dependentProduct?.run { getOfferDescription(this) }
            // A non-empty textColor is passed to Color.parseColor, which throws
            // IllegalArgumentException on a string it cannot parse, such as a missing '#'; a null
            // or empty value uses the black color resource.
            binding2.content.description.setTextColor(if (dependentProduct?.textColor.isNullOrEmpty()) ContextCompat.getColor(binding2.content.description.context, R.color.black) else Color.parseColor(dependentProduct?.textColor))

            binding2.content.oldPrice.visibility = if (dependentProduct?.oldPrice != null && dependentProduct?.oldPrice == dependentProduct?.price) View.GONE else View.VISIBLE
            binding2.content.oldPrice.text = dependentProduct?.oldPrice?.run {
                PriceFormatter.formatPrice(binding2.content.oldPrice.context, R.string.product_price, toString(),euroRateForBG = getEuroRateForBG(menuController.menu))
            }

            binding2.content.price.text = dependentProduct?.price?.run {
                PriceFormatter.formatPrice(binding2.content.price.context, R.string.product_price, toString(),getEuroRateForBG(menuController.menu))
            }

            // When remQuantityFunc is true, both the minus and the plus button are hidden, so the
            // quantity cannot be changed from the row.
            binding2.content.quantityControls.minusButton.visibility = if (dependentProduct?.remQuantityFunc == true) View.GONE else View.VISIBLE
            binding2.content.quantityControls.minusButton.debounceClick(300L) {
                updateDependentQuantity(this, binding2, false)
            }

            refreshQuantity(binding2, this)
            binding2.content.quantityControls.plusButton.visibility = if (dependentProduct?.remQuantityFunc == true) View.GONE else View.VISIBLE

            binding2.content.quantityControls.plusButton.debounceClick(300L) {
                updateDependentQuantity(this, binding2, true)
            }

        }

        /**
         * Basket entries are matched by equality against the bound item, and the change is made on
         * the basket's entry. On add, every equal entry is raised by one and each match refreshes
         * the count and signals an update; a null quantity stays null. On minus, only the first
         * equal entry is lowered. Example: at quantity 1 without remRemoveFunc, the entry drops to
         * 0 and is emitted for removal without a refresh, while with remRemoveFunc it shows 0 and
         * later presses do nothing. A null quantity counts as 0.
         */
        private fun updateDependentQuantity(view: DependentViewHolder, binding: ListItemProductCheckoutBinding, addOne: Boolean){
            if (addOne) {
                basketController.basket.dependentItems?.forEach {
                    if (it == view.dependentProduct) {
                        it?.run {
                            quantity = quantity?.plus(1)
                        }
                        refreshQuantity(binding, view)
                        updateSubject.onNext(true)
                    }
                }

            } else {
                basketController.basket.dependentItems?.find { it == view.dependentProduct }?.run {
                    // An item that stays listed stops at 0.
                    if ((quantity ?: 0) < 1 && view.dependentProduct?.remRemoveFunc == true) return@run
                    quantity = quantity?.minus(1)
                    if ((quantity ?: 0) < 1 && view.dependentProduct?.remRemoveFunc != true) {
                        view.dependentProduct?.let { dependentRemovedSubject.onNext(it) }
                    } else {
                        refreshQuantity(binding, view)
                        updateSubject.onNext(true)
                    }
                }
            }

        }
        /**
         * The count is hidden only when remQuantityFunc is true and bag is exactly false, so a
         * null bag keeps it visible. The text comes from the holder's own dependentProduct.
         */
        private fun refreshQuantity(binding: ListItemProductCheckoutBinding, view: DependentViewHolder){
            binding.content.quantityControls.quantityText.visibility = if (view.dependentProduct?.remQuantityFunc == true && view.dependentProduct?.bag == false) View.GONE else View.VISIBLE
            binding.content.quantityControls.quantityText.text =
                view.dependentProduct?.quantity?.toString()
        }
    }

     /**
      * Binds an extra, which can only be removed as a whole and never has its quantity stepped.
      */
     inner class ExtraViewHolder(itemView: ListItemProductCheckoutBinding) :
        BaseViewHolder(itemView) {
        var extraProduct: ExtraProduct? = null
            private set
        private val binding2 = binding as ListItemProductCheckoutBinding
        override fun bind(item: Any?, position: Int) {
            extraProduct = if (item is ExtraProduct) {
                item
            } else {
                null
            }

            binding2.content.imageHalf.visibility = View.GONE
            binding2.content.image.visibility = View.GONE

            binding2.content.productName.text = extraProduct?.productName
            binding2.content.doughDescription.visibility = View.GONE
            binding2.content.description.text = extraProduct?.run { getOfferDescription(this) }

            // The old price is shown only when it exists and differs from the current price.
            binding2.content.oldPrice.visibility = if (extraProduct?.oldPrice == null || extraProduct?.oldPrice == extraProduct?.price) View.GONE else View.VISIBLE
            binding2.content.oldPrice.text = extraProduct?.oldPrice?.run {
                PriceFormatter.formatPrice(binding2.content.oldPrice.context, R.string.product_price, toString(),euroRateForBG = getEuroRateForBG(menuController.menu))
            }

            binding2.content.price.text = extraProduct?.price?.run {
                PriceFormatter.formatPrice(binding2.content.price.context, R.string.product_price, toString(),getEuroRateForBG(menuController.menu))
            }

            // Minus first emits the extra on extraRemovedSubject and then removes the item
            // captured at bind from the adapter's own list.
            binding2.content.quantityControls.minusButton.debounceClick(300L) {
                extraProduct?.let {
                    extraRemovedSubject.onNext(it)
                }
                removeItem(item)
            }
            // Minus and plus are shown only for extras with remQuantityFunc true, and the quantity
            // text is hidden for every extra because the unconditional GONE comes after the
            // conditional value.
            binding2.content.quantityControls.minusButton.visibility = if (extraProduct?.remQuantityFunc == true) View.VISIBLE else View.GONE
            binding2.content.quantityControls.quantityText.visibility = if (extraProduct?.remQuantityFunc == true && extraProduct?.bag == false) View.GONE else View.VISIBLE
            binding2.content.quantityControls.quantityText.visibility = View.GONE
            binding2.content.quantityControls.plusButton.visibility = if (extraProduct?.remQuantityFunc == true) View.VISIBLE else View.GONE
        }

    }

    companion object
}
