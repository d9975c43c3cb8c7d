/*
 * Shows saved cards through a ListAdapter, so each submitted list is diffed against the shown one
 * instead of redrawing the whole list. Each bind labels the card with its brand, falling back to
 * the card's own name, and with its masked last digits. It wires a tap on the container to edit
 * requests and the bin button to delete requests.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quavebex.dominos.io.models.creditCard.CreditCard
import databinding.ItemListProfileCardBinding
import extensions.debounceClick
import helper.PaymentHelper
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The saved cards: brand and masked number; a tap on a card asks to edit it, its bin button to delete it. */
class ProfileCardsAdapter : ListAdapter<CreditCard, ProfileCardsAdapter.CardViewHolder>(CardDiff) {
    private val editSubject = PublishSubject.create<CreditCard>()
    private val deleteSubject = PublishSubject.create<CreditCard>()

    fun getEditRequests(): Observable<CreditCard> = editSubject

    fun getDeleteRequests(): Observable<CreditCard> = deleteSubject

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CardViewHolder(ItemListProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = getItem(position)
        holder.binding.cardName.text = PaymentHelper.cardBrand(card.type) ?: card.name
        holder.binding.cardDigits.text = PaymentHelper.maskedLastDigits(card.lastDigit)
        holder.binding.cardContainer.debounceClick { editSubject.onNext(card) }
        holder.binding.deleteButton.debounceClick { deleteSubject.onNext(card) }
    }

    class CardViewHolder(val binding: ItemListProfileCardBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Cards are matched by token. A matched card is redrawn only when its last digits or type
     * change, so a change in its name alone does not rebind the row.
     */
    private object CardDiff : DiffUtil.ItemCallback<CreditCard>() {
        override fun areItemsTheSame(oldItem: CreditCard, newItem: CreditCard) = oldItem.token == newItem.token

        override fun areContentsTheSame(oldItem: CreditCard, newItem: CreditCard) =
            oldItem.token == newItem.token && oldItem.lastDigit == newItem.lastDigit && oldItem.type == newItem.type
    }
}
