/*
 * Drives the basket, checkout, payment and tracker screens end to end through RunningApp, whose
 * shop server prices the basket, stores invoices, users and orders, and is read back to check what
 * the app sent. The checkout helper builds every test's starting point: one pepperoni in the
 * basket at 14.10 €. From there, tap, until and the row finders act on views while the main looper
 * runs on. A payment page is started by the checkout for a result and built here from the captured
 * intent. Its result is handed back with returnFrom, so paymentPage must come before returnFrom in
 * each payment test.
 */
package com.quavebex.dominos.ui.main.checkout

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cart.BasketController
import cart.MenuStore
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.controllers.payment.payPal.PayPalActivity
import com.quavebex.dominos.io.models.address.stores.StoreTime
import com.quavebex.dominos.io.models.menu.findProduct
import com.quavebex.dominos.ui.main.checkoutUserInfo.CheckoutEditUserInfoFragment
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.invoice.InvoiceAddEditFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import com.quavebex.dominos.ui.main.payment.everyPay.EveryPay3dsWebViewActivity
import com.quavebex.dominos.ui.main.payment.xmoney.XMoneyWebViewActivity
import com.quavebex.dominos.ui.main.product.ProductDetailsDialogFragment
import com.quavebex.dominos.ui.main.tracker.TrackerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp
import shopserver.completePayment
import shopserver.toStore
import java.time.Duration

/**
 * The basket, checkout, payment and tracker jobs, driven through the running app against the stand-in shop: each
 * test signs in, takes carry-out from the first store now (the landing's choice, set in MenuStore), puts a pepperoni
 * in the basket from its sheet and opens the basket. Payment pages run as the checkout starts them; their answers go back.
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutJobsTest {

    /** The basket opened from the menu's basket button, or from home's cart button when [fromHome]. */
    private fun RunningApp.checkout(fromHome: Boolean = false): CheckoutDialogFragment {
        // Signs in first, because the tests later read the first server user's invoices, orders
        // and details as the signed-in user's own.
        signIn()
        // Puts the carry-out choice straight into MenuStore, skipping the landing screens: the
        // order type, the first server store converted with the server's clock, and the time NOW.
        val menuStore = GlobalContext.get().get<MenuStore>()
        menuStore.setOrderType(MenuStore.OrderType.CARRYOUT.code())
        menuStore.setStore(server.data.stores.first().toStore(server.now()))
        menuStore.selectTime(StoreTime("NOW", "NOW"))
        activity.navigator.showMenu()
        val menu = fragment<MenuFragment>()
        // The menu arrives after showMenu, so this polls until its products hold pepperoni. The !!
        // on the next line relies on that.
        await("the menu") { menuStore.menu.findProduct("pepperoni") }
        activity.navigator.showProductDetailsNoPan(menu, menuStore.menu.findProduct("pepperoni")!!)
        // Adds the pepperoni through the sheet's own basket bar. settle then lets the basket
        // update before either route opens it.
        fragment<ProductDetailsDialogFragment>().requireView().requireViewById<View>(R.id.basketBar).requireViewById<View>(R.id.basketButton).performClick()
        settle()
        // Both routes end on CheckoutDialogFragment. The home route first switches to the home tab
        // through nav_home, then uses its cart button.
        if (!fromHome) menu.requireView().requireViewById<View>(R.id.basketSummary).requireViewById<View>(R.id.basketButton).performClick()
        else {
            activity.requireViewById<View>(R.id.nav_home).performClick()
            fragment<HomeFragment>().requireView().requireViewById<View>(R.id.cartButton).performClick()
        }
        // 14.10 € is the server's price of this one-pepperoni basket. Every later expected total
        // in the tests is this sum plus the change under test.
        return fragment<CheckoutDialogFragment>().also { until("the basket's total") { total(it) == "14.10 €" } }
    }

    /** Waits for [done], letting the app's clock run on, so that lists shown meanwhile are laid out. */
    private fun RunningApp.until(what: String, done: () -> Boolean) {
        // Each poll first advances the main looper by 50 ms, so posted work and layout run.
        // Without that, rows shown meanwhile may never be attached and the condition may not turn
        // true.
        await<Boolean>(what) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }
    }

    /** Taps a second after the last tap, as a person does: the app's buttons ignore a tap within half a second of the last by the app's clock. */
    private fun RunningApp.tap(view: View) {
        // The one-second idle keeps each tap outside the half-second window after the previous
        // one, so no tap is dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        settle()
    }

    /**
     * Same as the view overload, but finds the target by its text through RunningApp's click after
     * the same one-second gap.
     */
    private fun RunningApp.tap(text: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(text)
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order. Buttons,
     * check boxes and hidden views count too. Any other leaf adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Selects the [index]th payment method of the checkout's list, accepts the terms and submits: the up-sell, then the order. */
    private fun RunningApp.pay(checkout: CheckoutDialogFragment, index: Int) {
        // Picks the row by position in paymentList. In these tests 0 is the cash method, 2 a saved
        // card, 3 PayPal, and 4 and 5 the two web payment pages.
        tap(checkout.requireView().requireViewById<ViewGroup>(R.id.paymentList).getChildAt(index).requireViewById<View>(R.id.selectButton))
        tap("terms")
        // The first Submit only brings up the up-sell. The second goes past it and either places
        // the order or starts the payment page.
        tap("Submit")
        tap("Submit")
    }

    /** The payment page the checkout opened, running, with the request that opened it. */
    private inline fun <reified A : Activity> RunningApp.paymentPage(): Pair<IntentForResult, A> {
        // nextStartedActivityForResult removes the entry it returns. Each call therefore sees only
        // the next page started, and a second attempt gets its own entry.
        val started = await("the payment page") { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(A::class.java.name, started.intent.component?.className)
        // Robolectric does not start the requested activity itself, so the page is built from the
        // captured intent and run through setup. The checkout's activity stays as it was.
        return started to Robolectric.buildActivity(A::class.java, started.intent).setup().get().also { settle() }
    }

    /** The page's answer handed back to the checkout. */
    private fun RunningApp.returnFrom(started: IntentForResult, page: Activity) {
        // Answers the checkout's request for that intent with the code and data the page set, as
        // if the page had returned on its own.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        settle()
    }

    /**
     * Null while the checkout has no view or no total text, so until can poll it before the screen
     * is built.
     */
    private fun total(checkout: CheckoutDialogFragment) = checkout.view?.findViewById<TextView>(R.id.totalText)?.text?.toString()

    /** Taps the view with [id] in the list row that shows [text]. */
    private fun RunningApp.clickInRow(checkout: CheckoutDialogFragment, text: String, id: Int) {
        // Searches children before the view itself, so the deepest matching row wins. A row is a
        // view whose parent is a RecyclerView and whose texts include the text. Nested lists
        // therefore yield their inner row, and a leaf view is never a row.
        fun rowOf(view: View): View? = if (view is ViewGroup) (0 until view.childCount).firstNotNullOfOrNull { rowOf(view.getChildAt(it)) }
            ?: view.takeIf { it.parent is RecyclerView && text in texts(it) } else null
        // Awaits the row because lists fill only after the server answers. It then taps the view
        // with the given id inside that row alone, since rows share ids such as minusButton, check
        // and selectButton.
        tap(await("the row of $text") { rowOf(checkout.requireView()) }.requireViewById<View>(id))
    }

    /**
     * Takes the newest InvoiceAddEditFragment, because each add or edit opens a fresh sheet. It
     * waits until that sheet has a view.
     */
    private fun RunningApp.invoiceSheet() = await("the invoice sheet") { fragments().filterIsInstance<InvoiceAddEditFragment>().lastOrNull()?.view }

    /** The message the app shows in its dialog, which is then closed. */
    private fun RunningApp.dialogMessage(): String {
        // Only a dialog still showing counts, so a message already closed is not read twice.
        val dialog = await("a message") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        return dialog.requireViewById<TextView>(R.id.dialogMessage).text.toString().also { dialog.dismiss() }
    }

    /**
     * Sets the text of the EditText inside the TextInputLayout with that id. The !! fails the test
     * on a layout without one.
     */
    private fun RunningApp.input(fragmentView: View, id: Int, text: String) = fragmentView.requireViewById<TextInputLayout>(id).editText!!.setText(text)

    @Test
    fun basketLinesQuantityAndRemovalArePricedByTheServer(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        // The basket shows the pepperoni and a Paper bag line.
        assertTrue(app.texts().containsAll(listOf("Pepperoni", "Paper bag")))
        app.tap("+")
        // 28.10 − 14.10 = 14.00, the price of the second pepperoni that + added.
        app.until("two pepperonis priced") { total(checkout) == "28.10 €" }
        // The suggestion button adds garlic bread: 28.10 + 3.50 = 31.60.
        app.tap("Add 3.50 €")
        app.until("the garlic bread priced") { total(checkout) == "31.60 €" }
        // Minus on the garlic bread's only unit removes the whole line. The check below therefore
        // wants both the old total and the line gone from basketList.
        app.clickInRow(checkout, "Garlic bread", R.id.minusButton)
        app.until("the garlic bread taken out") { total(checkout) == "28.10 €" && "Garlic bread" !in texts(checkout.requireView().requireViewById(R.id.basketList)) }
    }

    @Test
    fun aPartyCutTickedInTheBasketIsShownTickedWhenTheBasketIsOpenedAgain(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.tap(checkout.requireView().requireViewById<View>(R.id.partyCutCheckbox))
        // Closing and reopening builds a new CheckoutDialogFragment, so the tick has to come back
        // from stored state and not from the closed view.
        app.tap(checkout.requireView().requireViewById<View>(R.id.closeButton))
        app.fragment<MenuFragment>().requireView().requireViewById<View>(R.id.basketSummary).requireViewById<View>(R.id.basketButton).performClick()
        // Looks the fragment up on every poll, because the reopened basket is a different instance
        // from the one held in checkout.
        app.until("the party cut ticked") { app.fragment<CheckoutDialogFragment>().view?.findViewById<CheckBox>(R.id.partyCutCheckbox)?.isChecked == true }
    }

    @Test
    fun aValidCouponDiscountsAndOneBelowItsMinimumShowsItsWarning(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        // 14.10 is below this coupon's 30.00 minimum, so it shows its warning and the total stays
        // unchanged.
        app.clickInRow(checkout, "20% off orders from 30.00", R.id.check)
        app.until("the coupon's warning") { "For orders from 30.00" in app.texts() }
        assertEquals("14.10 €", total(checkout))
        // 12.70 is 14.10 less 1.40, which is ten percent of 14.00 rather than of the whole 14.10.
        app.clickInRow(checkout, "10% off your order", R.id.check)
        app.until("the discount") { total(checkout) == "12.70 €" }
    }

    @Test
    fun aTipADonationAndASuggestionArePricedAndTheUpSellIsShown(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        // Each step waits for the server's new total before the next: tip 2 gives 16.10, the 1.00
        // donation 17.10, and the garlic bread at 3.50 gives 20.60.
        app.tap("2")
        app.until("the tip") { total(checkout) == "16.10 €" }
        app.tap("1.00")
        app.until("the donation") { total(checkout) == "17.10 €" }
        app.tap("Add 3.50 €")
        app.until("the garlic bread") { total(checkout) == "20.60 €" }
        // Picks the payment by its row text. A single Submit after the terms stops at the up-sell,
        // which lists chicken wings in upSellSection.
        app.clickInRow(checkout, "Cash at the store", R.id.selectButton)
        app.tap("terms")
        app.tap("Submit")
        app.until("the up-sell") { "Chicken wings" in texts(checkout.requireView().requireViewById(R.id.upSellSection)) }
    }

    @Test
    fun invoiceDetailsAreAddedCheckedEditedAndDeleted(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        // The signed-in user's server record; its invoices list is checked against the screen.
        val user = app.server.data.users.first()
        app.tap(checkout.requireView().requireViewById<View>(R.id.addInvoiceButton))
        var sheet = app.invoiceSheet()
        // An unknown VAT number gets the server's error in a dialog, which dialogMessage reads and
        // closes.
        app.input(sheet, R.id.invoiceVatInput, "EL123456789")
        app.tap(sheet.requireViewById<View>(R.id.checkVatButton))
        assertEquals("No company has this VAT number", app.dialogMessage())
        app.input(sheet, R.id.invoiceVatInput, "EL094014201")
        app.tap(sheet.requireViewById<View>(R.id.checkVatButton))
        // A known VAT number fills the company field from the server's lookup. await polls because
        // the answer comes later.
        app.await("the company") { sheet.requireViewById<TextInputLayout>(R.id.invoiceCompanyInput).editText!!.text.toString() == "Riverton Bakeries Ltd" }
        app.tap(sheet.requireViewById<View>(R.id.saveButton))
        // invoiceGroup always holds one child more than the user's invoices: three children for
        // two invoices here, and two for one after the delete.
        app.until("the second invoice") { user.invoices.size == 2 && checkout.requireView().requireViewById<ViewGroup>(R.id.invoiceGroup).childCount == 3 }
        val added = user.invoices.last().invoiceId

        // Child 2 is the invoice just added. Selecting it makes editInvoiceButton open that
        // invoice's sheet.
        app.tap(checkout.requireView().requireViewById<ViewGroup>(R.id.invoiceGroup).getChildAt(2))
        app.tap(checkout.requireView().requireViewById<View>(R.id.editInvoiceButton))
        sheet = app.invoiceSheet()
        app.input(sheet, R.id.invoiceCompanyInput, "Riverton Bakeries Two")
        app.tap(sheet.requireViewById<View>(R.id.saveButton))
        // The label shown joins the company with the VAT number in brackets, and the stored
        // company name changes with it.
        app.until("the edit saved") { user.invoices.last().companyName == "Riverton Bakeries Two" && "Riverton Bakeries Two (EL094014201)" in app.texts() }

        // The edited invoice is still selected, so this sheet is its own again. Delete removes the
        // added invoice from the server and its child from invoiceGroup.
        app.tap(checkout.requireView().requireViewById<View>(R.id.editInvoiceButton))
        sheet = app.invoiceSheet()
        app.tap(sheet.requireViewById<View>(R.id.deleteButton))
        app.until("the invoice deleted") { user.invoices.none { it.invoiceId == added } && checkout.requireView().requireViewById<ViewGroup>(R.id.invoiceGroup).childCount == 2 }
    }

    @Test
    fun theUsersDetailsAreEditedFromTheCheckout(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.tap(checkout.requireView().requireViewById<View>(R.id.editUserInfoButton))
        val sheet = app.fragment<CheckoutEditUserInfoFragment>().requireView()
        // The sheet fills from the server, so the phone field is awaited before it is overwritten.
        // Otherwise the late fill could replace the typed value.
        app.await("the details") { sheet.requireViewById<TextInputLayout>(R.id.phoneInput).editText!!.text.toString() == "6912345678" }
        app.input(sheet, R.id.phoneInput, "69")
        app.tap(sheet.requireViewById<View>(R.id.saveButton))
        // A two-digit phone is refused on save with a dialog, and the sheet stays open for the
        // next attempt.
        assertEquals("Enter a valid phone number", app.dialogMessage())
        app.input(sheet, R.id.firstNameInput, "Marianna")
        app.input(sheet, R.id.phoneInput, "6998765432")
        app.tap(sheet.requireViewById<View>(R.id.saveButton))
        // The checkout then shows the new first name with the existing last name and the new
        // phone, and the server holds the new first name.
        app.until("the new details") { listOf("Marianna Ioannou", "6998765432").all { it in app.texts() } }
        assertEquals("Marianna", app.server.data.users.first().firstName)
    }

    @Test
    fun aCashOrderWithAnInvoiceIsCreatedAndTheTrackerFollowsIt(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.tap("Submit")
        // Submitting with no payment method, and then without the terms accepted, each shows the
        // app's own message read from string resources.
        assertEquals(app.activity.getString(R.string.checkout_choose_payment), app.dialogMessage())
        app.tap(checkout.requireView().requireViewById<ViewGroup>(R.id.paymentList).getChildAt(0).requireViewById<View>(R.id.selectButton))
        app.tap("Submit")
        assertEquals(app.activity.getString(R.string.checkout_accept_terms), app.dialogMessage())
        // Tapping the invoice's label selects it, so the created order carries invoice id inv-1.
        app.tap("Riverton Bakeries Ltd (EL094014201)")
        // pay selects method 0 again, ticks the terms and submits twice. The checkout then ends on
        // the home screen.
        app.pay(checkout, 0)
        app.fragment<HomeFragment>()
        // Read only after home is reached, so the server's last order is the one just placed.
        val order = app.server.data.users.first().orders.last()
        assertEquals("CASH" to "inv-1", order.basket.paymentMethod to order.basket.invoiceId)

        app.activity.requireViewById<View>(R.id.nav_tracker).performClick()
        val tracker = app.fragment<TrackerFragment>().requireView()
        app.until("the order") { "Order ${order.id}" in app.texts() }
        val status = tracker.requireViewById<ImageView>(R.id.statusImage)
        // createdFromResId names the resource the status drawable came from. The new order first
        // shows ic_scooter.
        assertEquals(R.drawable.ic_scooter, shadowOf(status.drawable).createdFromResId)
        // Thirty seconds on the main looper let the tracker refresh, after which it shows
        // ic_order_preparation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        app.until("the next status") { shadowOf(status.drawable).createdFromResId == R.drawable.ic_order_preparation }
    }

    @Test
    fun aSavedCardPaysOnTheEveryPay3dsPageBeforeTheOrderFromTheBasketOpenedAtHome(): Unit = RunningApp().use { app ->
        val checkout = app.checkout(fromHome = true)
        // A saved card pays on EveryPay3dsWebViewActivity before any order is created.
        app.pay(checkout, 2)
        val (started, page) = app.paymentPage<EveryPay3dsWebViewActivity>()
        // No EVERYPAY order exists while the page is open. The order waits for the page's answer.
        assertTrue(app.server.data.users.first().orders.none { it.basket.paymentMethod == "EVERYPAY" })
        // The page registers its bridge under the name Android. Calling onData directly plays the
        // page's success message carrying a card token.
        val bridge = shadowOf(page.requireViewById<WebView>(R.id.webView)).getJavascriptInterface("Android") as EveryPay3dsWebViewActivity.AndroidJsBridge
        bridge.onData("""{"response":"success","token":"ctk-4242"}""")
        app.returnFrom(started, page)
        // Success empties the BasketController and closes the checkout, both awaited together.
        app.until("the order placed and the basket emptied") { GlobalContext.get().get<BasketController>().isEmpty() && app.fragments().none { it is CheckoutDialogFragment } }
        val order = app.server.data.users.first().orders.last()
        // The order keeps the token sent through the bridge and is marked paid.
        assertEquals("ctk-4242" to true, order.basket.cardToken to order.paid)
    }

    @Test
    fun anIrisOrderWaitsOnItsPageUntilThePaymentIsCompleted(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.pay(checkout, 4)
        val (started, page) = app.paymentPage<EveryPay3dsWebViewActivity>()
        // The EveryPay page, loaded, sends its back navigation to the shop's checkout address.
        val web = page.requireViewById<WebView>(R.id.webView)
        // When a load finishes, the page runs script holding the server's checkout address in
        // quotes.
        shadowOf(web).webViewClient.onPageFinished(web, "https://pay.everypay.gr/iris")
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("'${app.server.url}checkout'"))
        val order = app.server.data.users.first().orders.last()
        // Ten seconds on, with the payment not yet completed, the page is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        app.settle()
        assertFalse(page.isFinishing)
        // completePayment takes the order id as text. Ten more seconds then let the page notice
        // and finish itself.
        app.server.completePayment("${order.id}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        app.until("the page's end") { page.isFinishing }
        app.returnFrom(started, page)
        app.fragment<HomeFragment>()
    }

    @Test
    fun anXMoneyOrderShowsTheUnpaidFailureAndIsPlacedOnceThePaymentIsCompleted(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.pay(checkout, 5)
        // var destructuring lets the second attempt reuse the same names.
        var (started, page) = app.paymentPage<XMoneyWebViewActivity>()
        // Coming back before the payment is complete gives the not-completed dialog, and the
        // checkout stays open.
        app.returnFrom(started, app.xMoneyBack(page))
        assertEquals("The payment is not completed yet", app.dialogMessage())

        // This time a single Submit starts a new page, without the up-sell step that pay goes
        // through.
        app.tap("Submit")
        app.paymentPage<XMoneyWebViewActivity>().let { started = it.first; page = it.second }
        // The server's last order is the one this attempt started, so completing it lets the next
        // return place the order.
        app.server.completePayment(app.server.data.users.first().orders.last().id.toString())
        app.returnFrom(started, app.xMoneyBack(page))
        app.fragment<HomeFragment>()
    }

    /** The XMoney page, done, goes to the order's back address. */
    private fun RunningApp.xMoneyBack(page: XMoneyWebViewActivity): Activity {
        // The WebView does not navigate by itself under Robolectric, so the done address is handed
        // to the page's WebViewClient by hand. It arrives as a GET main-frame request carrying the
        // last order's id, and the page is returned so it chains into returnFrom.
        val web = page.requireViewById<WebView>(R.id.xmoneyWebView)
        val back = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("${server.url}pay/xmoney/done?order=${server.data.users.first().orders.last().id}")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back)
        return page
    }

    @Test
    fun aPayPalOrderIsPlacedOnceThePayPalPageApprovesIt(): Unit = RunningApp().use { app ->
        val checkout = app.checkout()
        app.pay(checkout, 3)
        val (started, page) = app.paymentPage<PayPalActivity>()
        // The page shows the basket total with the currency code instead of the symbol.
        assertEquals("14.10 EUR", page.requireViewById<TextView>(R.id.paypalPrice).text.toString())
        app.tap(page.requireViewById<View>(R.id.payButton))
        app.returnFrom(started, page)
        app.fragment<HomeFragment>()
        val order = app.server.data.users.first().orders.last()
        // A PayPal order is stored with PAYPAL as its method, and paid is still false.
        assertEquals("PAYPAL" to false, order.basket.paymentMethod to order.paid)
    }

    @Test
    fun theTrackerGoesOnRefreshingWhenTheAppComesBack(): Unit = RunningApp().use { app ->
        app.signIn()
        // Sets the last order's status to S directly in the server data. The tracker then shows
        // that order with the scooter image.
        val order = app.server.data.users.first().orders.last().apply { status = "S" }
        app.activity.requireViewById<View>(R.id.nav_tracker).performClick()
        val status = app.fragment<TrackerFragment>().requireView().requireViewById<ImageView>(R.id.statusImage)
        app.await("the order") { "Order ${order.id}" in app.texts() }
        assertEquals(R.drawable.ic_scooter, shadowOf(status.drawable).createdFromResId)
        // the app is left for a while and opened again: the tracker refreshes on its own again
        app.controller.pause().stop()
        app.controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        app.await<Boolean>("the next status") { shadowOf(status.drawable).createdFromResId == R.drawable.ic_order_preparation }
    }
}
