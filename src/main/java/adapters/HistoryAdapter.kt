/*
 * Renders one mixed list in which day headers and orders share a single row layout. bind decides
 * by type: anything that is not a HistoryOrder is a header shown through its toString. Any
 * HistoryOrder fills the order container and wires its tap to clickSubject. isProfileOrder is
 * fixed at construction and only toggles the store name.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.io.models.history.HistoryOrder
import databinding.ItemListHistoryBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/**
 * Past orders under their day (the rows of HistoryResponse.getOrdersHistory: a day text, then that day's
 * orders). The profile's list also names each order's store; a tap on an order emits it.
 */
class HistoryAdapter(private val isProfileOrder: Boolean) : BaseListAdapter() {
    private val clickSubject = PublishSubject.create<HistoryOrder>()

    fun itemClicks(): Observable<HistoryOrder> = clickSubject

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        HistoryViewHolder(ItemListHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class HistoryViewHolder(private val rowBinding: ItemListHistoryBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            val order = item as? HistoryOrder
            // Both visibilities are set on every bind because recycled rows move between being
            // headers and being orders.
            rowBinding.dateText.visibility = if (order == null) View.VISIBLE else View.GONE
            rowBinding.orderContainer.visibility = if (order == null) View.GONE else View.VISIBLE
            if (order == null) {
                // A null item shows an empty header.
                rowBinding.dateText.text = item?.toString()
                return
            }
            rowBinding.descriptionText.text = order.description
            rowBinding.storeNameText.text = order.storeName
            // Outside the profile the store line is hidden but still holds its text.
            rowBinding.storeNameText.visibility = if (isProfileOrder) View.VISIBLE else View.GONE
            rowBinding.totalText.text = order.total
            rowBinding.orderContainer.debounceClick { clickSubject.onNext(order) }
        }
    }
}
