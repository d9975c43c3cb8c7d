/*
 * Lists donation options as tappable chips and emits the tapped option through donationSubject.
 * Selection is not stored in the adapter. Each row reads isSelected from its option and applies
 * either the selected or the unselected background tint and text color. Changing the selection
 * therefore means updating the options and rebinding the rows.
 */
package app.checkout

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.menu.DonationOption
import databinding.ListItemDonationsBinding
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

class DonationAdapter : BaseListAdapter() {
    val donationSubject = PublishSubject.create<DonationOption>()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ListItemDonationsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DonationViewHolder(binding)
    }

    inner class DonationViewHolder(
        binding: ListItemDonationsBinding
    ) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) {
            bindDonation(item as DonationOption?, position)
        }

        private fun emitDonation(donation: DonationOption) {
            donationSubject.onNext(donation)
        }


        fun bindDonation(donation: DonationOption?, position: Int) = with(binding as ListItemDonationsBinding) {
            // A null option returns from the with block and leaves the recycled row as it was.
            if (donation == null)
                return@with

            value.text = donation.value

            if (donation.isSelected) {
                // The two-argument Resources.getColor needs API 23. The null theme resolves the
                // color without theme attributes.
                value.backgroundTintList = ColorStateList.valueOf(itemView.resources.getColor(R.color.donation_selected_background, null))
                value.setTextColor(itemView.resources.getColor(R.color.donation_selected_text, null))
            } else {
                value.backgroundTintList = ColorStateList.valueOf(itemView.resources.getColor(R.color.donation_unselected_background, null))
                value.setTextColor(itemView.resources.getColor(R.color.donation_unselected_text, null))
            }

            // The click emits the option bound in this call, not one re-read from the list.
            value.debounceClick {
                emitDonation(donation)
            }
        }
    }
}
