/*
 * Lists stores with their name and address and emits the tapped store on clicks. Whether distances
 * show is a companion flag shared by every instance and holder. A row shows its distance only when
 * the flag is set and the store has a distance.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.quavebex.dominos.io.models.address.stores.Store
import databinding.ListItemStoreBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/** The stores of the stores sheet; a tap emits the store. */
class StoresAdapter : BaseListAdapter() {
    private val clicks = PublishSubject.create<Store>()

    fun storeClicks(): Observable<Store> = clicks

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        StoreViewHolder(ListItemStoreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class StoreViewHolder(binding: ListItemStoreBinding) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) = with(binding as ListItemStoreBinding) {
            val store = item as Store?
            storeName.text = store?.storeName
            storeAddress.text = store?.fullAddress
            storeDistance.isVisible = carryOut && store?.distance != null
            // The distance text is set on every bind, even when the view stays hidden.
            storeDistance.text = "${store?.distance} km"
            root.debounceClick { store?.let { clicks.onNext(it) } }
        }
    }

    companion object {
        /** True once the distances from the user are known: the rows show them. */
        private var carryOut = false

        /**
         * The flag is read at bind time, so rows already on screen change only when they are bound
         * again.
         */
        fun setCarryOut(carryOut: Boolean) {
            this.carryOut = carryOut
        }
    }
}
