/*
 * Shows loyalty history entries as plain text lines, one item's toString per row. It emits no
 * events, so the rows are display only.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import databinding.ItemListProfileLoyaltyHistoryBinding
import ui.adapter.BaseListAdapter

/** The loyalty history entries, one line each. */
class LoyaltyHistoryAdapter : BaseListAdapter() {
    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        EntryViewHolder(ItemListProfileLoyaltyHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class EntryViewHolder(private val rowBinding: ItemListProfileLoyaltyHistoryBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            // A null entry leaves the line empty.
            rowBinding.historyTitle.text = item?.toString()
        }
    }
}
