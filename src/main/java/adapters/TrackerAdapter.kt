/*
 * Shows each line of a tracked order, setting the quantity, name and price text straight from the
 * item; the rows are display only.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.tracker.Item
import databinding.ItemListTrackerBinding
import ui.adapter.BaseListAdapter

/** The lines of the tracked order: quantity, name and price. */
class TrackerAdapter : BaseListAdapter() {

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ItemViewHolder(ItemListTrackerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ItemViewHolder(binding: ItemListTrackerBinding) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) = with(binding as ItemListTrackerBinding) {
            // The cast lets a null item through, which clears all three texts; an item of any
            // other type fails the cast.
            val line = item as Item?
            quantityText.text = line?.quantity
            nameText.text = line?.name
            priceText.text = line?.price
        }
    }
}
