/*
 * Declares what a checkout presenter can push to its screen: the priced basket, an upsell offer,
 * the created order, two kinds of error message, coupons, payment options and payment-provider
 * answers, invoices or their absence, the menu, consent, and the profile with its update. Each
 * method only hands data over, and how it is shown is up to the implementing screen.
 */
package com.quavebex.dominos.ui.main.checkout

import com.quavebex.dominos.io.models.auth.ConsentResponse
import com.quavebex.dominos.io.models.basket.CalculatedResponse
import com.quavebex.dominos.io.models.basket.CreatedOrder
import com.quavebex.dominos.io.models.basket.Invoice
import com.quavebex.dominos.io.models.basket.UpSellCheckOutResponse
import com.quavebex.dominos.io.models.everyPay.EveryPayPayPalResponse
import com.quavebex.dominos.io.models.menu.Menu
import com.quavebex.dominos.io.models.profile.EveryPayPaymentMethodsResponse
import com.quavebex.dominos.io.models.profile.ProfileDetail
import com.quavebex.dominos.io.models.xmoney.XMoneyResponse
import com.quavebex.dominos.ui.base.MvpView

interface CheckoutView : MvpView {
    fun showCalculatedBasket(response: CalculatedResponse)

    fun showUpSell(response: UpSellCheckOutResponse)

    fun showOrderCreated(order: CreatedOrder)

    fun showMustCallError(message: String)

    fun showBasketError(message: String)

    fun showCoupons()

    fun showPaymentMethods(response: EveryPayPaymentMethodsResponse)

    fun showAddCardSuccess()

    fun showPayPal(response: EveryPayPayPalResponse)

    fun showXMoney(response: XMoneyResponse)

    fun showInvoices(invoices: List<Invoice>)

    fun showNoInvoices()

    fun showMenu(menu: Menu)

    fun showConsent(response: ConsentResponse)

    fun showProfileDetail(profileDetail: ProfileDetail)

    fun showProfileUpdated()
}
