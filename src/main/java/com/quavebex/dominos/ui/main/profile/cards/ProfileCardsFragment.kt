/*
 * Lists saved payment cards, switches between the list and an empty state, asks for confirmation
 * before deleting a card and starts card setup through PaymentNavigator. The fragment sends
 * requests through ProfileCardsViewModel, attaches that view model's observers to the card and
 * auth repository states, and receives results through the ProfileCardsView callbacks it
 * overrides. Each successful add or delete, each resume and each request code 23 result calls
 * refreshCards, which fetches the whole list again.
 */
package com.quavebex.dominos.ui.main.profile.cards

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import app.payment.launcher.PaymentNavigator
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.creditCard.CreditCard
import com.quavebex.dominos.io.models.creditCard.XECardsResponse
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.DeleteEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.EveryPayCard
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.ui.base.fragment.BaseFragment
import com.quavebex.dominos.ui.main.dialog.GenericBottomDialog
import com.quavebex.dominos.ui.main.payment.everyPay.EveryPayForm
import databinding.FragmentProfileCardsBinding
import extensions.debounceClick
import utils.FeatureFlags
import adapters.ProfileCardsAdapter
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProfileCardsFragment :
    BaseFragment<FragmentProfileCardsBinding, ProfileCardsView, ProfileCardsViewModel>(),
    ProfileCardsView {

    private val cardsViewModel by viewModel<ProfileCardsViewModel>()
    private val paymentNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<PaymentNavigator>()
    }
    private val cardsAdapter by lazy {
        createAdapter()
    }

    /**
     * Reused for every add: onActivityResult only overwrites its token and then passes this same
     * instance to addCard.
     */
    private val addCardRequest = AddEveryPayCardRequest()

    /*
        Presentation
     */

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentProfileCardsBinding {
        return FragmentProfileCardsBinding.inflate(inflater, parent, false)
    }

    override val viewModel: ProfileCardsViewModel get() = cardsViewModel

    /*
        Internals
     */

    private fun getPresenter() = navigator

    private fun getAdapter() = cardsAdapter

    /**
     * Uses the fragment as lifecycle owner: the card state's result goes to profileResult, its
     * status goes to resourceResult, and the auth state's result goes to authResult, and those
     * observers in turn call this fragment's ProfileCardsView methods.
     */
    private fun observeViewModel() {
        viewModel.let { vm ->
            vm.getCardsState().let { req ->
                req.result.observe(this, vm.getProfileResult())
                req.status.observe(this, vm.getResourceResult())
            }

            vm.getAuthState().result.observe(this, vm.getAuthResult())
        }
    }

    private fun createAdapter() = ProfileCardsAdapter()

    private fun setupCardList() {
        val fragment = this
        binding?.cardsList?.adapter = getAdapter()
        getAdapter().let { adapter ->

            adapter.getEditRequests()
                .doOnNext { _ -> Unit }
                .subscribe()
                .let(disposables::add)

            // Each delete tap opens a confirmation dialog instead of deleting at once.
            adapter.getDeleteRequests()
                .doOnNext { card -> fragment.showDeleteConfirmation(card) }
                .subscribe()
                .let(disposables::add)
        }
    }

    /**
     * The dialog's two subscriptions are not added to disposables, and the lint suppression covers
     * that.
     */
    @SuppressLint("RxLeakedSubscription")
    private fun showDeleteConfirmation(card: CreditCard)
    {
        val fragment = this
        GenericBottomDialog.newInstance(
            getString(R.string.delete_card_title),
            getString(R.string.delete_card_message),
            getString(R.string.cancel),
            getString(R.string.delete)
        ).apply {
            leftSubjectProperty
                .doOnNext { confirm -> Unit }
                .subscribe()

            // Only the right button, labelled delete, acts: it sends the card's token and type to
            // deleteCard.
            rightSubjectProperty
                .doOnNext { confirm ->
                    fragment.viewModel.deleteCard(
                        DeleteEveryPayCardRequest(
                            card.token,
                            card.type
                        )
                    )
                }
                .subscribe()
        }.show(childFragmentManager, GenericBottomDialog.tag)
    }

    private fun showCards(cards: List<CreditCard>) {
        // Callers send null or empty results to showEmptyState, so an empty list here leaves the
        // adapter's contents unchanged.
        if (cards.isNotEmpty()) {
            getAdapter().submitList(cards)
        }
    }

    private fun setupAddButton() {
        val fragment = this
        binding?.addCardButton?.apply {
            // Hidden when FeatureFlags.isEnabled() is true, the same flag that switches fetchCards
            // and deleteCard to their alternative actions.
            visibility = if (FeatureFlags.isEnabled()) View.GONE else View.VISIBLE
        }

        binding?.addCardButton?.let { button ->
            button.debounceClick {
                paymentNavigator.startSavedCardSetup(fragment)
            }
        }
    }

    private fun refreshCards() = viewModel.fetchCards()

    /*
        Callbacks
     */

    override fun setupViews() {
        super.setupViews()

        observeViewModel()
        setupCardList()
        setupAddButton()
        setupListeners()
    }

    override fun onRefresh() =
        refreshCards()

    override fun onError(error: String) {
        super.onError(error)
        dialogHelper?.showMessage(error)
    }

    /**
     * Only RESULT_OK results count. For request code 25, the EveryPayForm under
     * "everypay_response" must report success and carry a non-null token; that token is copied
     * into addCardRequest and sent to addCard. A missing extra, a failed form or a null token
     * drops the result without feedback. Request code 23 only refreshes the list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 25) {
                data?.getParcelableExtra<EveryPayForm>("everypay_response")
                    ?.takeIf { form -> form.isSuccess() && form.getToken() != null }
                    ?.apply {
                        addCardRequest.token = getToken()
                        viewModel.addCard(addCardRequest)
                    }
            } else if (requestCode == 23) {
                refreshCards()
            }
        }
    }

    override fun onCardAdded() {
        super.onCardAdded()
        refreshCards()
    }

    override fun onCardDeleted() {
        super.onCardDeleted()
        hideProgress()

        refreshCards()
    }

    private fun showCardsList() {
        binding?.cardsContainer?.visibility = View.VISIBLE
        binding?.emptyState?.visibility = View.GONE
    }

    private fun showEmptyState() {
        binding?.emptyState?.visibility = View.VISIBLE
        binding?.cardsContainer?.visibility = View.GONE
    }

    override fun onEveryPayCards(everyPayPaymentMethodsResponse: EveryPayPaymentMethodsResponse) {
        super.onEveryPayCards(everyPayPaymentMethodsResponse)
        // Null or empty cards show the empty state; otherwise null entries are dropped and each
        // card is tagged with payment type "EVERYPAY". For example, [a, null, b] shows two rows,
        // while [null] still takes the list branch but submits nothing, so the adapter keeps its
        // earlier rows.
        everyPayPaymentMethodsResponse.cards
            ?.takeIf { list -> list.isNotEmpty() }
            ?.run {
                showCardsList()
                showCards(toCreditCards("EVERYPAY"))
            }
            ?: run { showEmptyState() }
    }

    override fun onResume() {
        super.onResume()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            refreshCards()
        }
    }

    override fun onXeCards(xeCardsResponse: XECardsResponse) {
        // These entries are already CreditCard objects, so they are submitted as returned, with no
        // null filtering and no payment type tag.
        xeCardsResponse.xeCards
            ?.takeIf { list -> list.isNotEmpty() }
            ?.run {
                showCardsList()
                showCards(this)
            }
            ?: run { showEmptyState() }
    }

    /*
        EveryPay conversion
     */

    fun EveryPayCard.toCreditCard(paymentType: String?): CreditCard =
        CreditCard(
            type,
            token,
            lastDigit,
            expirationMonth,
            expirationYear,
            paymentType,
            name,
            cardTypeCode,
            icon,
            isSelected,
            isPreSelected
        )

    // Null entries are converted to null and dropped from the result
    fun List<EveryPayCard?>.toCreditCards(paymentType: String?): List<CreditCard> =
        map { card -> card?.toCreditCard(paymentType) }
            .filterNotNull()
}
