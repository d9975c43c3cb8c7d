/*
 * Lists saved addresses for picking one. bind reads the holder's binding back as its row type,
 * shows the full address name, and on a tap pushes the address into clicks for addressClicks
 * subscribers.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.address.MyAddress
import databinding.ListItemMyAddressesBinding
import extensions.debounceClick
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/** The user's saved addresses in the address picker; a tap emits the address. */
class MyAddressesAdapter : BaseListAdapter() {
    private val clicks = PublishSubject.create<MyAddress>()

    fun addressClicks(): Observable<MyAddress> = clicks

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        AddressViewHolder(ListItemMyAddressesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class AddressViewHolder(binding: ListItemMyAddressesBinding) : BaseViewHolder(binding) {
        // The cast holds because createHolder only builds holders from this row binding.
        override fun bind(item: Any?, position: Int) = with(binding as ListItemMyAddressesBinding) {
            val address = item as MyAddress?
            addressText.text = address?.fullAddressName
            // A null item's row shows nothing, and tapping it emits nothing.
            root.debounceClick { address?.let { clicks.onNext(it) } }
        }
    }
}
