/*
 * Renders the checkout list of payment methods, with each row's icon, title and subtitle picked
 * from the PaymentMethod's type checks and the MenuStore delivery flag, and reports user actions
 * through three PublishSubjects. Tapping a row's select button records whether the chosen method
 * is EveryPay, rebinds every row and then emits the method. Only EveryPay rows, and only while
 * EveryPay was the last tapped method, show the nested card list and add-card container. That card
 * list is one lazily built EveryPayCardAdapter shared by all EveryPay rows. setCards fills it,
 * flags the first card as pre-selected and starts relaying its selections to cardSelectedSubject.
 */
package app.checkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavebex.dominos.R
import databinding.ItemListCheckoutPaymentMethodBinding
import com.quavebex.dominos.io.models.basket.PaymentMethod
import com.quavebex.dominos.io.models.profile.EveryPayCard
import extensions.debounceClick
import cart.BasketController
import cart.MenuStore
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import ui.adapter.BaseListAdapter

class CheckoutPaymentAdapter(val basketController: BasketController, val menuController: MenuStore) : BaseListAdapter() {

    /**
     * Fed from onPaymentSelected after all rows are rebound; a null method is never emitted.
     */
    val selectedPaymentSubject: PublishSubject<PaymentMethod> = PublishSubject.create()
    /**
     * Nothing reaches this subject until setCards has run, because the relay subscription is
     * created only there.
     */
    val cardSelectedSubject: PublishSubject<EveryPayCard> = PublishSubject.create()
    /**
     * Emits true on each add-card tap, so subscribers learn only that a tap happened.
     */
    val addCardClickSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * A null list skips both pre-selection and the card adapter's setItems, so the adapter keeps
     * its earlier cards.
     */
    private var cards: MutableList<EveryPayCard?>? = mutableListOf()
    /**
     * Rewritten on every selection and read by each bind, so it decides which EveryPay row shows
     * its cards.
     */
    private var everyPaySelected = false
    /**
     * Kept so that each setCards call disposes the earlier relay; without this, every call would
     * add another subscriber and each card tap would be emitted once more.
     */
    private var cardSubscription: Disposable? = null

    /**
     * Built on first access and then reused by every EveryPay row and every setCards call.
     */
    private val cardListAdapter: EveryPayCardAdapter by lazy { newCardAdapter() }

    /**
     * Flags only index 0, so with three cards the first becomes pre-selected and the others keep
     * their current flag; a null first entry is skipped.
     */
    private fun preselectFirstCard() {
        cards?.let {
            if (it.size > 0) {
                it[0]?.isPreSelected = true
            }
        }
    }

    private fun observeCards() {
        cards?.let { getCardAdapter().setItems(it) }
        cardSubscription?.dispose()
        // doOnNext does the forwarding, and subscribe() takes no handlers, so an error from the
        // card adapter's subject is not handled here.
        cardSubscription = getCardAdapter().selectionSubject.doOnNext(::onCardSelected).subscribe()
    }

    private fun onCardSelected(card: EveryPayCard) {
        cardSelectedSubject.onNext(card)
    }

    /**
     * Pre-selection runs before observeCards hands the list to the card adapter, so the flag is
     * already set when the cards are first bound.
     */
    fun setCards(c: MutableList<EveryPayCard?>?) {
        cards = c
        preselectFirstCard()
        observeCards()
    }

    private fun getCardAdapter(): EveryPayCardAdapter {
        return this.cardListAdapter
    }

    private fun newCardAdapter(): EveryPayCardAdapter {
        return EveryPayCardAdapter()
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ItemListCheckoutPaymentMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PaymentMethodViewHolder(binding)
    }

    inner class PaymentMethodViewHolder(itemView: ItemListCheckoutPaymentMethodBinding) : BaseListAdapter.BaseViewHolder(itemView) {

        override fun bind(item: Any?, position: Int) {
            bindPaymentMethod(item as PaymentMethod?, position)
        }

        fun bindPaymentMethod(payment: PaymentMethod?, position: Int) {
            val binding = binding as ItemListCheckoutPaymentMethodBinding

            // Checks run top to bottom and the first match wins, so EveryPay, xMoney and unknown
            // or null methods all fall through to the generic card icon.
            val paymentIcon = when {
                payment?.isCash() == true -> R.drawable.ic_payment_cash
                payment?.isPos() == true -> R.drawable.ic_payment_card
                payment?.isPayPal() == true -> R.drawable.ic_payment_paypal
                payment?.isIris() == true -> R.drawable.ic_payment_iris
                else -> R.drawable.ic_payment_card
            }
            binding.paymentIcon.setImageResource(paymentIcon)

            var title = when {
                // The isDelivery() calls in this branch and the next two discard their result, so
                // these methods get the carryout title for both order types.
                payment?.isEveryPay() == true || payment?.isXMoney == true -> {
                    // same title for delivery and carryout
                    menuController.isDelivery()
                    R.string.mCHCheckout_cell_credit_card_title_carryout
                }
                payment?.isPayPal() == true -> {
                    menuController.isDelivery()
                    R.string.mCHCheckout_cell_paypal_title_carryout
                }
                payment?.isIris() == true -> {
                    menuController.isDelivery()
                    R.string.mCHCheckout_cell_iris_title_carryout
                }
                else -> {
                    if(menuController.isDelivery()) {
                        if(payment?.isPos() == true) R.string.mCHCheckout_cell_debit_credit_card_title_delivery
                        else R.string.mCHCheckout_cell_cash_title_delivery
                    }
                    else R.string.mCHCheckout_cell_cash_title_carryout
                }
            }

            binding.titleText.text = binding.titleText.context.getString(title)

            // Iris, EveryPay, xMoney and null methods land in the else branch and get the
            // credit-card description for the current order type.
            var text = when {
                payment?.isCash() == true -> {
                    if(menuController.isDelivery()) R.string.mCHCheckout_cell_cash_desc_delivery
                    else R.string.mCHCheckout_cell_cash_desc_carryout
                }
                payment?.isPos() == true -> R.string.mCHCheckout_cell_debit_credit_card_desc_carryout
                payment?.isPayPal() == true -> R.string.mCHCheckout_cell_paypal_desc_carryout
                else -> {
                    if(menuController.isDelivery()) R.string.mCHCheckout_cell_credit_card_desc_delivery
                    else R.string.mCHCheckout_cell_credit_card_desc_carryout
                }
            }
                .let { binding.subtitleText.context.getString(it) }

            binding.subtitleText.text = text

            // Non-EveryPay rows keep whatever adapter their recycled view had, but the visibility
            // lines below hide that recycler.
            if(payment?.isEveryPay() == true) {
                binding.everyPayCardRecycler.adapter = getCardAdapter()
            }

            binding.everyPayCardRecycler.visibility = if (everyPaySelected && payment?.isEveryPay() == true) View.VISIBLE else View.GONE
            binding.addCardContainer.visibility = if (everyPaySelected && payment?.isEveryPay() == true) View.VISIBLE else View.GONE


            // A null isSelected leaves the button unchecked; the checked state comes from the
            // model, not from everyPaySelected.
            binding.selectButton.isChecked = payment?.isSelected?.value ?: false
            binding.selectButton.debounceClick {
                onPaymentSelected(payment)
            }

            binding.addCardButton.debounceClick {
                onAddCardClicked()
            }
        }
    }

    private fun onPaymentSelected(payment: PaymentMethod?) {
        everyPaySelected = payment?.isEveryPay() == true
        // Rebinding every row collapses or expands the EveryPay card section before subscribers
        // hear of the choice.
        notifyDataSetChanged()

        payment?.let {
            selectedPaymentSubject.onNext(it)
        }
    }

    private fun onAddCardClicked() {
        addCardClickSubject.onNext(true)
    }

}
