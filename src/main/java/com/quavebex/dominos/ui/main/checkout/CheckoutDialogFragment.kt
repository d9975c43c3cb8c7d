/*
 * Runs checkout in the basket sheet. Adapter events edit BasketController's basket in place and
 * call calculate. Calculate sends the basket to CheckoutPresenter, whose answer rebuilds the lists
 * in showCalculatedBasket. Submitting is a two-step flow guarded by upSellShown: the first tap
 * asks for the up-sell, and the next tap, or an empty up-sell, goes to placeOrder. Payment pages
 * and edit sheets come back through onActivityResult by request code. There they either update the
 * basket to create the order or finish it. The chosen payment, card, invoices and consents are
 * held in fields between these callbacks.
 */
package com.quavebex.dominos.ui.main.checkout

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.lifecycle.Observer
import app.checkout.BasketAdapter
import app.checkout.CheckoutPaymentAdapter
import app.checkout.CouponAdapter
import app.checkout.DonationAdapter
import app.checkout.SuggestionAdapter
import app.checkout.TipsAdapter
import app.checkout.UpSellAdapter
import app.payment.launcher.PaymentNavigator
import cart.BasketController
import cart.MenuStore
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.auth.Consent
import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.basket.PaymentMethod
import com.quavebex.dominos.io.models.basket.UpSellCheckOutResponse
import com.quavebex.dominos.io.models.basket.addProduct
import com.quavebex.dominos.io.models.everyPay.EveryPayPayPalResponse
import com.quavebex.dominos.io.models.menu.BasketProduct
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.menu.getEuroRateForBG
import com.quavebex.dominos.io.models.profile.AddEveryPayCardRequest
import com.quavebex.dominos.io.models.profile.Coupon
import com.quavebex.dominos.io.models.profile.EveryPayCard
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.io.models.profile.ProfileCouponResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.xmoney.XMoneyResponse
import com.quavebex.dominos.ui.base.dialog.BaseBottomSheetDialogFragment
import com.quavebex.dominos.ui.main.payment.everyPay.EveryPayForm
import databinding.FragmentCheckoutDialogBinding
import extensions.debounceClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import user.UserController
import utils.PriceFormatter

/**
 * The basket sheet: the basket's lines, the checkout choices and the order. Every change of the
 * basket is calculated again by the server; the order is placed once it is paid or, for the payments
 * made after it, the payment page is opened for the created order. A placed order answers the
 * target with request code 19.
 */
class CheckoutDialogFragment :
    BaseBottomSheetDialogFragment<FragmentCheckoutDialogBinding, CheckoutView, CheckoutPresenter>(),
    CheckoutView {

    private val presenter: CheckoutPresenter by viewModel()
    private val basketController: BasketController by inject()
    private val menuStore: MenuStore by inject()
    private val userController: UserController by inject()
    /**
     * Starts the payment and card pages with this fragment as the caller, so their results come
     * back to onActivityResult.
     */
    private val paymentNavigator = PaymentNavigator()

    private val basketAdapter by lazy { BasketAdapter(basketController, menuStore, sessionStore) }
    private val couponAdapter by lazy { CouponAdapter(basketController, userController) }
    private val tipsAdapter = TipsAdapter()
    private val donationAdapter = DonationAdapter()
    private val suggestionAdapter by lazy { SuggestionAdapter(menuStore) }
    private val upSellAdapter = UpSellAdapter()
    private val paymentAdapter by lazy { CheckoutPaymentAdapter(basketController, menuStore) }

    /**
     * Filled by the coupon observer. showCoupons merges it with the basket's coupons.
     */
    private var userCoupons: List<Coupon> = emptyList()
    private var invoices: List<Invoice> = emptyList()
    /**
     * Each consent is paired with its checkbox, so submit can check the required ones.
     */
    private var consents: List<Pair<Consent, CheckBox>> = emptyList()
    /**
     * The chosen payment method. It is replaced on each calculation by the new list's method of
     * the same type.
     */
    private var payment: PaymentMethod? = null
    private var card: EveryPayCard? = null
    /**
     * True between an up-sell answer and the next basket change. It decides whether a submit asks
     * for the up-sell or places the order.
     */
    private var upSellShown = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentCheckoutDialogBinding {
        return FragmentCheckoutDialogBinding.inflate(inflater, container, false)
    }

    override fun createPresenter(): CheckoutPresenter = presenter

    override fun onViewPrepared() {
        super.onViewPrepared()
        observePresenter()
        setupLists()
        setupButtons()
        showAddress()

        // Sends the basket for calculation at once, just as calculate does after each change.
        presenter.addBasket(basketController.basket)
        presenter.loadProfileDetail()
        presenter.loadCoupons()
        presenter.loadPaymentMethods()
        presenter.loadInvoices()
        // Asks for the consents of the "checkout" context, which showConsent turns into
        // checkboxes.
        presenter.updateConsent("checkout")
    }

    private fun observePresenter() = with(presenter) {
        val owner = viewLifecycleOwner
        getAuthRequest().result.observe(owner, getAutoSignInResult())
        getBasketRequest().result.observe(owner, getBasketResultProperty())
        getBasketCheckoutRequest().result.observe(owner, getUpSellResultProperty())
        getBasketRequest().status.observe(owner, getBasketStateProperty())
        getProfileDetailRequest().result.observe(owner, getProfileDetailResultProperty())
        getProfileDetailRequest().status.observe(owner, getProfileDetailStateProperty())
        // The coupons come with the response; the presenter only says that they arrived.
        getCouponRequest().result.observe(owner, Observer<ProfileCouponResponse?> { userCoupons = it?.coupons.orEmpty() })
        getCouponRequest().result.observe(owner, getCouponResultProperty())
        getCouponRequest().status.observe(owner, getCouponStateProperty())
        getEveryPayCardsRequest().result.observe(owner, getEveryPayMethodsResultProperty())
        getEveryPayCardsRequest().result.observe(owner, getPayPalResultProperty())
        getAddCardRequest().status.observe(owner, getAddCardStateProperty())
        getInvoicesRequest().result.observe(owner, getInvoicesResultProperty())
        getInvoicesRequest().status.observe(owner, getInvoicesStateProperty())
        getMenuRequest().result.observe(owner, getMenuResultProperty())
        getMenuRequest().status.observe(owner, getMenuStateProperty())
        getConsentRequest().result.observe(owner, getConsentResultProperty())
        getXMoneyRequest().result.observe(owner, getXMoneyResultProperty())
        getXMoneyRequest().status.observe(owner, getXMoneyStateProperty())
    }

    private fun setupLists() {
        val binding = binding ?: return
        binding.basketSection.basketList.adapter = basketAdapter
        binding.suggestionsSection.suggestionsList.adapter = suggestionAdapter
        binding.couponsSection.couponsList.adapter = couponAdapter
        binding.donationSection.tipsList.adapter = tipsAdapter
        binding.donationSection.donationsList.adapter = donationAdapter
        binding.paymentSection.paymentList.adapter = paymentAdapter
        binding.upSellSection.upSellList.adapter = upSellAdapter

        // Each change of a line is priced again; a line the customer takes out leaves the basket.
        disposables.add(basketAdapter.updateSubject.subscribe { calculate() })
        // The item is looked up before removeItemAt. Removing the row first would shift the
        // positions and remove a different basket line.
        disposables.add(basketAdapter.removeIndexSubject.subscribe { position ->
            basketController.basket.basketProducts?.remove(basketAdapter.getItem(position) as? BasketProduct)
            basketAdapter.removeItemAt(position)
            calculate()
        })
        disposables.add(basketAdapter.comboRemovedSubject.subscribe { combo ->
            basketController.basket.combos?.remove(combo)
            basketAdapter.removeItem(combo)
            calculate()
        })
        disposables.add(basketAdapter.dependentRemovedSubject.subscribe { dependent ->
            basketController.basket.dependentItems?.remove(dependent)
            basketAdapter.removeItem(dependent)
            calculate()
        })
        // Emitted when an extra's minus is tapped: the adapter has already taken its row out.
        disposables.add(basketAdapter.extraRemovedSubject.subscribe { calculate() })

        disposables.add(suggestionAdapter.productSelectedSubject.subscribe { product ->
            basketController.basket.addProduct(requireContext(), BasketProduct(product))
            calculate()
        })
        disposables.add(couponAdapter.couponSubject.subscribe { coupon ->
            val codes = basketController.basket.coupons ?: mutableListOf<String?>().also { basketController.basket.coupons = it }
            // Toggles the code: a code already in the basket is taken out, and any other is added.
            // For example, tapping coupon A with the codes [A, B] leaves [B].
            if (!codes.remove(coupon.code)) codes.add(coupon.code)
            calculate()
        })
        disposables.add(tipsAdapter.tipSelectedSubject.subscribe { tip ->
            basketController.basket.tip = if (tip.isSelected()) tip.value else null
            calculate()
        })
        disposables.add(donationAdapter.donationSubject.subscribe { donation ->
            basketController.basket.donation = if (donation.isSelected) null else donation.value
            calculate()
        })

        disposables.add(paymentAdapter.selectedPaymentSubject.subscribe { selectPayment(it) })
        // The saved card to charge when a card payment is placed.
        disposables.add(paymentAdapter.cardSelectedSubject.subscribe { card = it })
        disposables.add(paymentAdapter.addCardClickSubject.subscribe { paymentNavigator.startSavedCardSetup(this) })
    }

    private fun setupButtons() {
        val binding = binding ?: return
        binding.closeButton.debounceClick { dismiss() }
        binding.userInfoSection.editUserInfoButton.debounceClick { navigator?.showCheckoutEditUserInfo(this) }
        binding.invoiceSection.addInvoiceButton.debounceClick { navigator?.showInvoiceAddEdit(this) }
        binding.invoiceSection.editInvoiceButton.debounceClick {
            // Finds the chosen invoice by id. When the receipt is chosen, nothing matches and no
            // sheet opens.
            invoices.firstOrNull { it.invoiceId == basketController.basket.invoiceId }?.let {
                navigator?.showInvoiceAddEdit(this, it)
            }
        }
        binding.submitButton.debounceClick { submit() }
    }

    private fun showAddress() {
        val section = binding?.addressSection ?: return
        if (menuStore.isDelivery()) {
            section.addressTitle.setText(R.string.label_delivery_address)
            section.addressText.text = menuStore.getAddress()?.fullAddressName
        } else {
            section.addressTitle.setText(R.string.label_takeaway_address)
            // For takeaway, shows the store name and address on two lines. Either part may be
            // empty.
            section.addressText.text = menuStore.currentStore()?.let { "${it.storeName.orEmpty()}\n${it.fullAddress.orEmpty()}" }
        }
        section.timeText.text = menuStore.getSelectedTimeLabel()
    }

    private fun calculate() {
        // Any basket change invalidates the up-sell shown before, so the next submit asks for it
        // again.
        upSellShown = false
        binding?.upSellSection?.root?.visibility = View.GONE
        // An emptied basket closes the sheet instead of being calculated.
        if (basketController.isEmpty()) dismiss() else presenter.addBasket(basketController.basket)
    }

    private fun selectPayment(method: PaymentMethod) {
        payment = method
        // Marks exactly the methods whose type matches the chosen one, so only one row shows as
        // selected.
        paymentAdapter.itemList.filterIsInstance<PaymentMethod>().forEach { it.isSelected.value = it.type == method.type }
        paymentAdapter.notifyDataSetChanged()
    }

    private fun submit() {
        // The field is read into a local value so that the null check below lets placeOrder take a
        // non-null method.
        val method = payment
        when {
            method == null -> showError(getString(R.string.checkout_choose_payment))
            // A required consent blocks the order while its checkbox is unticked.
            consents.any { (consent, check) -> consent.required && !check.isChecked } ->
                showError(getString(R.string.checkout_accept_terms))
            // The up-sell is shown once; the next tap places the order.
            !upSellShown -> presenter.submitBasket(basketController.basket)
            else -> placeOrder(method)
        }
    }

    /** Card and PayPal payments come before the order; the others are paid once it exists. */
    private fun placeOrder(method: PaymentMethod) {
        val basket = basketController.basket
        // The basket carries the chosen type into the order request.
        basket.paymentMethod = method.type
        // Clears any token left by an earlier attempt. Only a confirmed saved-card payment sets it
        // again before updateBasket.
        basket.cardToken = null
        when {
            // Opens the card payment page with the chosen saved card, which may be null when the
            // customer has no saved card.
            method.isEveryPay() -> paymentNavigator.startCardPayment(this, basketController, card)
            method.isPayPal() -> presenter.loadSavedCards()
            else -> presenter.updateBasket(basket)
        }
    }

    private fun finishOrder() {
        // Calls the target's onActivityResult directly, so the target learns of the placed order
        // even though no activity result was delivered.
        targetFragment?.onActivityResult(19, Activity.RESULT_OK, null)
        dismiss()
    }

    override fun showCalculatedBasket(response: CalculatedResponse) {
        val basket = basketController.basket
        // Lines are listed in this order: combos, products, dependent items, then the extras from
        // the response.
        basketAdapter.setItems(
            (basket.combos.orEmpty() + basket.basketProducts.orEmpty() + basket.dependentItems.orEmpty() +
                response.extras.orEmpty()).toMutableList<Any?>()
        )
        binding?.basketSection?.totalText?.text = response.basketTotal?.let {
            // Formats the total with the rate the menu supplies.
            PriceFormatter.formatPrice(requireContext(), R.string.product_price, it, getEuroRateForBG(menuStore.menu))
        }
        tipsAdapter.setItems(response.tips.orEmpty().toMutableList<Any?>())
        donationAdapter.setItems(response.donations.orEmpty().toMutableList<Any?>())
        suggestionAdapter.setItems(response.suggestions.orEmpty().toMutableList<Any?>())
        binding?.suggestionsSection?.root?.visibility = if (response.suggestions.isNullOrEmpty()) View.GONE else View.VISIBLE
        // A new calculation brings new payment methods: the chosen one stays chosen.
        val methods = response.paymentMethods.orEmpty()
        // When the new list has no method of the chosen type, the choice becomes null and submit
        // asks for a payment again.
        payment = methods.firstOrNull { it?.type == payment?.type }
        methods.forEach { it?.isSelected?.value = it?.type == payment?.type }
        paymentAdapter.setItems(methods.toMutableList<Any?>())
        showCoupons()
    }

    override fun showUpSell(response: UpSellCheckOutResponse) {
        upSellShown = true
        val products = response.products.orEmpty()
        upSellAdapter.setItems(products.toMutableList<Any?>())
        binding?.upSellSection?.root?.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
        // With no up-sell products the order is placed at once, so the customer needs no second
        // tap. Without a chosen payment nothing happens.
        payment?.let { if (products.isEmpty()) placeOrder(it) }
    }

    override fun showOrderCreated(order: CreatedOrder) {
        val xmoney = order.xmoney
        when {
            payment?.isIris() == true -> paymentNavigator.startIrisPayment(this, order)
            // XMoney needs the payment data of the created order. Without that data, the order is
            // finished like the other payment types.
            payment?.isXMoney == true && xmoney != null -> paymentNavigator.startXMoneyPayment(this, xmoney)
            else -> finishOrder()
        }
    }

    override fun showMustCallError(message: String) {
        dialogHelper?.showError(message)
    }

    override fun showBasketError(message: String) {
        // An empty message shows no dialog.
        if (message.isNotEmpty()) dialogHelper?.showError(message)
    }

    /** The customer's coupons, each as the basket's calculation sees it when it is in the basket. */
    override fun showCoupons() {
        val inBasket = basketController.couponList().orEmpty().filterNotNull()
        // Keeps the customer's order and swaps in the basket's version of each coupon with the
        // same code, then appends the basket coupons the customer does not own. For example, the
        // customer's [A, B] with the basket's [B', C] gives [A, B', C].
        val coupons = userCoupons.map { coupon -> inBasket.firstOrNull { it.code == coupon.code } ?: coupon } +
            inBasket.filter { coupon -> userCoupons.none { it.code == coupon.code } }
        couponAdapter.setItems(coupons.toMutableList<Any?>())
    }

    override fun showPaymentMethods(response: EveryPayPaymentMethodsResponse) {
        val cards = response.cards?.toMutableList()
        // Preselects the first saved card. It is null when there are no cards.
        card = cards?.firstOrNull()
        paymentAdapter.setCards(cards)
        paymentAdapter.notifyDataSetChanged()
    }

    override fun showAddCardSuccess() {
        presenter.loadPaymentMethods()
    }

    override fun showPayPal(response: EveryPayPayPalResponse) {
        paymentNavigator.startPayPal(this, basketController, response.token.orEmpty())
    }

    override fun showXMoney(response: XMoneyResponse) {
        finishOrder()
    }

    override fun showInvoices(invoices: List<Invoice>) {
        this.invoices = invoices
        val group = binding?.invoiceSection?.invoiceGroup ?: return
        // The listener is removed first, because adding already-checked buttons would otherwise
        // write to invoiceId while the group is rebuilt.
        group.setOnCheckedChangeListener(null)
        group.removeAllViews()
        // The first choice is a receipt; each other one is an invoice to the customer's company.
        listOf<Invoice?>(null).plus(invoices).forEachIndexed { index, invoice ->
            group.addView(RadioButton(requireContext()).apply {
                // Ids start at 1, so the receipt has id 1 and the first invoice has id 2.
                id = index + 1
                text = invoice?.let { "${it.companyName.orEmpty()} (${it.vat.orEmpty()})" } ?: getString(R.string.checkout_receipt)
                // The receipt's null id matches a basket with no invoice, so a basket without an
                // invoice shows the receipt as checked.
                isChecked = invoice?.invoiceId == basketController.basket.invoiceId
            })
        }
        group.setOnCheckedChangeListener { _, checkedId ->
            basketController.basket.invoiceId = invoices.getOrNull(checkedId - 2)?.invoiceId
        }
        binding?.invoiceSection?.editInvoiceButton?.visibility = View.VISIBLE
    }

    override fun showNoInvoices() {
        showInvoices(emptyList())
        // Leaves only the receipt choice and hides the edit button, which showInvoices would
        // otherwise make visible.
        binding?.invoiceSection?.editInvoiceButton?.visibility = View.GONE
    }

    override fun showMenu(menu: Menu) {
        menuStore.menu = menu
        basketAdapter.notifyDataSetChanged()
    }

    override fun showConsent(response: ConsentResponse) {
        val container = binding?.termsSection?.consentContainer ?: return
        container.removeAllViews()
        // The previous checkboxes are dropped, and each consent gets a checkbox that writes its
        // ticks back to the consent.
        consents = response.options.orEmpty().filterNotNull().map { consent ->
            consent to CheckBox(requireContext()).apply {
                text = consent.checkbox ?: consent.description
                isChecked = consent.ticked
                setOnCheckedChangeListener { _, checked -> consent.ticked = checked }
                container.addView(this)
            }
        }
    }

    override fun showProfileDetail(profileDetail: ProfileDetail) {
        val section = binding?.userInfoSection ?: return
        // Null name parts are skipped, so a missing last name leaves no trailing space.
        section.userNameText.text = listOfNotNull(profileDetail.firstName, profileDetail.lastName).joinToString(" ")
        section.userPhoneText.text = profileDetail.contactPhone
        section.userEmailText.text = profileDetail.email
    }

    override fun showProfileUpdated() {
        presenter.loadProfileDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every case below reads the same flag: RESULT_OK counts as success.
        val paid = resultCode == Activity.RESULT_OK
        when (requestCode) {
            // The invoice sheet: saved, deleted or closed; the list is loaded again in each case.
            21 -> {
                val invoice = data?.getParcelableExtra<Invoice>("invoice")
                if (data?.getBooleanExtra("invoice_deleted", false) == true &&
                    invoice?.invoiceId == basketController.basket.invoiceId) basketController.basket.invoiceId = null
                presenter.loadInvoices()
            }
            35 -> if (paid) presenter.loadProfileDetail()
            // The saved card's payment page confirmed: the order goes with that card.
            24 -> if (paid && data?.getParcelableExtra<EveryPayForm>("everypay_response")?.isSuccess() == true) {
                basketController.basket.cardToken = card?.token
                presenter.updateBasket(basketController.basket)
            }
            // The token of the newly set-up card is saved. Its status observer then leads to
            // showAddCardSuccess, which reloads the saved cards.
            25 -> data?.getParcelableExtra<EveryPayForm>("everypay_response")?.getToken()?.takeIf { paid }?.let { token ->
                presenter.addEveryPayCard(AddEveryPayCardRequest().apply { this.token = token })
            }
            32 -> if (paid) presenter.updateBasket(basketController.basket)
            // Without success or without an order id, the else branch shows the generic error.
            55 -> if (paid && !data?.getStringExtra("order_id").isNullOrEmpty()) finishOrder()
                else showError(getString(R.string.dialog_error_message))
            // An order id with success asks for the XMoney result. A failure or a missing id shows
            // the generic error.
            54 -> data?.getStringExtra("order_id")?.takeIf { paid }?.let { presenter.requestXMoney(it) }
                ?: showError(getString(R.string.dialog_error_message))
        }
    }
}
