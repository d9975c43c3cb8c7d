/*
 * A compound selector that inflates its layout into itself and shows a title and a value label.
 * Both labels are filled first from XML attributes and later through setters that format the value
 * with a currency. showQuantitiesPopup opens a list of GroupQuantity items over an anchor view.
 * Picking one dismisses the popup, writes that item's title and quantity into this view's labels
 * and then passes the item to the caller's callback.
 */
package com.quavebex.dominos.custom.viewgroup.groupquantities

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.GroupQuantity
import quantityadapter.QuantitiesAdapter
import databinding.QuantitiesPopupBinding
import databinding.LayoutQuantitySelectionBinding
import utils.PriceFormatter
import utils.WindowUtils

class QuantitiesSelectionView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {

    private var binding: LayoutQuantitySelectionBinding? = null

    init {
        binding = LayoutQuantitySelectionBinding.inflate(LayoutInflater.from(context), this, true)

        val a = context.obtainStyledAttributes(attrs, R.styleable.QuantitiesSelectionView)
        binding?.let {
            it.titleView?.text = a.getString(R.styleable.QuantitiesSelectionView_quantityTitle)
            it.valueView?.text = a.getString(R.styleable.QuantitiesSelectionView_quantityText)
        }
        a.recycle()
    }

    fun setQuantityTitle(str: String) {
        binding?.let {
            it.titleView?.text = str
        }
    }

    /**
     * Returns an empty string when the binding or the label text is null.
     */
    fun getQuantityTitle(): CharSequence {
        binding?.let {
            return it.titleView?.text ?: ""
        }
        return ""
    }

    private fun setQuantityValue(str: String, currency: String?) {
        binding?.let {
            it.valueView?.text = PriceFormatter.format(context, R.string._quantity_number_s, str, currency)
        }
    }

    fun setQuantityAmount(amount: Double, currency: String?) {
        binding?.let {
            // The amount goes through toString first, so 2.0 becomes "2.0" before PriceFormatter
            // places it.
            it.valueView?.text = PriceFormatter.format(context, R.string._quantity_amount, amount.toString(), currency)
        }
    }

    fun getQuantityValue(): String {
        binding?.let {
            return it.valueView?.text?.toString() ?: ""
        }
        return ""
    }

    fun setValueVisible(visible: Boolean) {
        binding?.let {
            it.valueView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Declared as a member extension, so it can only be called with this selector in scope as a
     * receiver. Inside, this is the anchor view, while setQuantityTitle and setQuantityValue act
     * on the enclosing selector.
     */
    fun View.showQuantitiesPopup(quantities: List<GroupQuantity>?, currency: String?, quantitySelected: ((GroupQuantity) -> Unit)) {

        val quantitiesBinding = QuantitiesPopupBinding.inflate(LayoutInflater.from(this.context))
        WindowUtils.prepare(this.context)

        val adapter = QuantitiesAdapter()
        // A null list becomes an empty one, and an empty list keeps the popup from being shown
        // below.
        adapter.setItems(quantities ?: ArrayList())

        quantitiesBinding.recyclerView.adapter = adapter

        val popupWindow = PopupWindow(
            quantitiesBinding.root,
            this.width,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            elevation = WindowUtils.dimension(this@showQuantitiesPopup.context, R.dimen.margin_xs)
        }

        adapter.clickEvents().doOnNext {
            popupWindow.dismiss()

            setQuantityTitle(it.title ?: "")
            setQuantityValue(it.quantity ?: "", currency)

            quantitySelected.invoke(it)

        }.subscribe()

        if (adapter.getItems().size > 0) {
            // showAsDropDown places the popup under the anchor. The negative offset lifts it by
            // the anchor height plus margin_sm, so with a 120px anchor and a 16px margin it opens
            // 16px above the anchor's top, covering it.
            popupWindow.showAsDropDown(this, 0, -(this.height + WindowUtils.dimension(this.context, R.dimen.margin_sm)).toInt(), Gravity.TOP)
        }
    }
}
