/*
 * Lists the profile's saved addresses with edit and delete actions on each row. Each bind shows
 * the friendly name and a joined address line. It wires the two buttons to editSubject and
 * deleteSubject, public fields that subscribers read directly.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.profile.ProfileAddress
import databinding.ItemListProfileAddressBinding
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

/** The saved addresses: name and street line, with edit and delete buttons. */
class ProfileAddressesAdapter : BaseListAdapter() {
    val editSubject: PublishSubject<ProfileAddress> = PublishSubject.create()
    val deleteSubject: PublishSubject<ProfileAddress> = PublishSubject.create()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        AddressViewHolder(ItemListProfileAddressBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class AddressViewHolder(private val rowBinding: ItemListProfileAddressBinding) : BaseViewHolder(rowBinding) {
        override fun bind(item: Any?, position: Int) {
            // Items that are not a ProfileAddress leave the recycled row as it was.
            val address = item as? ProfileAddress ?: return
            rowBinding.addressName.text = address.friendlyName
            // For example, street "Main", number "5", no area, city "Sofia" and postal code "1000"
            // give "Main 5, Sofia, 1000". Blank parts, such as an empty street and number, are
            // dropped along with their comma.
            rowBinding.addressText.text = listOfNotNull(
                listOfNotNull(address.street, address.number).joinToString(" "),
                address.area ?: address.city,
                address.postalCode
            ).filter { it.isNotBlank() }.joinToString(", ")
            rowBinding.editButton.debounceClick { editSubject.onNext(address) }
            rowBinding.deleteButton.debounceClick { deleteSubject.onNext(address) }
        }
    }
}
