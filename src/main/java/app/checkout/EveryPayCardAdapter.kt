/*
 * Shows saved EveryPay cards as a single-choice list and publishes the chosen card through
 * selectionSubject. Selection lives on the card objects. A row is checked when its card is
 * selected or preselected. A tap clears both flags on every card, marks the tapped card and
 * redraws the whole list. A preselected card is also emitted while it is being bound, so
 * subscribers see it without a tap, and it is emitted again each time that row is rebound.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavebex.dominos.io.models.profile.EveryPayCard
import databinding.ItemListCheckoutCardBinding
import helper.PaymentHelper
import extensions.debounceClick
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import ui.adapter.BaseListAdapter

class EveryPayCardAdapter() : BaseListAdapter() {
    val selectionSubject = PublishSubject.create<EveryPayCard>()

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemListCheckoutCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CardViewHolder(binding)
    }

    inner class CardViewHolder(
        binding: ItemListCheckoutCardBinding
    ) : BaseViewHolder(binding) {
        override fun bind(item: Any?, position: Int) {
            bindCard(item as EveryPayCard?, position)
        }

        fun bindCard(card: EveryPayCard?, position: Int) = with(binding as ItemListCheckoutCardBinding) {
            if (card != null) {
                // The card type is lowercased before the brand lookup, and the brand name then
                // chooses the background drawable.
                val cardBrandName = PaymentHelper.cardBrand(card.type?.lowercase(Locale.getDefault()))
                val drawable = PaymentHelper.cardDrawable(cardBrandName)
                cart.background = itemView.resources.getDrawable(drawable, null)
                name.text = card.name
                digits.text = PaymentHelper.maskedLastDigits(card.lastDigit)
                // Both flags are nullable, so only an explicit true checks the box.
                check.isChecked = card.isSelected == true || card.isPreSelected == true
                if(card.isPreSelected == true)
                selectionSubject.onNext(card)

                check.debounceClick {
                    clearSelection()
                    card.isSelected = true
                    selectionSubject.onNext(card)
                    // A full refresh is needed so that the previously checked row is redrawn
                    // without its check.
                    notifyDataSetChanged()
                }
            }

        }

        @Suppress("UNCHECKED_CAST")
        private fun clearSelection() {
            // This assumes every item is an EveryPayCard or null. Any other item fails the cast as
            // the loop reaches it.
            for (card in itemList as List<EveryPayCard?>) {
                card?.isSelected = false
                card?.isPreSelected = false
            }

        }
    }
}
