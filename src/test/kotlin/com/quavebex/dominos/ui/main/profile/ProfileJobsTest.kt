/*
 * Drives the profile's tabs through the running app against its fake server: order history and
 * reorder, saved cards through the card page, information pages and stores, addresses with
 * geocoding search, personal details, and the tab switch from the loyalty entry. openProfile signs
 * in and taps a tab. rows and texts flatten the visible TextViews so that list rows can be matched
 * by text and asserted as strings, and tapRow waits for a matching row before it clicks.
 * Assertions check both the screen and server.data, whose first user, maria, is the one the tests
 * edit, so every change is shown to have reached the server.
 */
package com.quavebex.dominos.ui.main.profile

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cart.BasketController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.dialog.DeliveryMethodDialog
import com.quavebex.dominos.ui.main.landing.addresses.stores.StoresFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import com.quavebex.dominos.ui.main.payment.everyPay.EveryPay3dsWebViewActivity
import com.quavebex.dominos.ui.main.profile.addresses.ProfileAddressesFragment
import com.quavebex.dominos.ui.main.profile.addresses.add.ProfileAddAddressFragment
import com.quavebex.dominos.ui.main.profile.addresses.detail.ProfileDetailAddressFragment
import com.quavebex.dominos.ui.main.profile.base.ProfileFragment
import com.quavebex.dominos.ui.main.profile.cards.ProfileCardsFragment
import com.quavebex.dominos.ui.main.profile.details.ProfileDetailFragment
import com.quavebex.dominos.ui.main.profile.details.countryCode.CountryCodesFragment
import com.quavebex.dominos.ui.main.profile.history.ProfileHistoryFragment
import com.quavebex.dominos.ui.main.profile.information.ProfileInfoFragment
import com.quavebex.dominos.ui.main.profile.information.stores.ProfileInfoStoresFragment
import com.quavebex.dominos.ui.main.profile.loyalty.meter.ProfileLoyaltyMeterFragment
import com.quavebex.dominos.ui.main.timepicker.stepOne.TimePickerStepOneFragment
import com.quavebex.dominos.ui.main.timepicker.stepTwo.TimePickerStepTwoFragment
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp

@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    /** Signs in through the app's sign-in sheet, then opens the profile from the drawer at tab [index]. */
    private fun RunningApp.openProfile(index: Int = 0): ProfileFragment {
        signIn()
        activity.requireViewById<View>(R.id.nav_profile).performClick()
        settle()
        // The profile comes back only after the tab tap, so callers start on the tab they asked
        // for.
        return fragment<ProfileFragment>().also { tab(it, index) }
    }

    /** Taps the profile's tab [index], as a person does. */
    private fun RunningApp.tab(profile: ProfileFragment, index: Int) {
        (profile.requireView().requireViewById<TabLayout>(R.id.profileTabs).getChildAt(0) as ViewGroup).getChildAt(index).performClick()
        // TabLayout's first child is its strip of tab views, so [index] counts tabs from the left,
        // and settling lets the pager switch to that tab's page.
        settle()
    }

    /**
     * Each attached child of the list becomes one string of its visible texts joined by " | ", for
     * example items, store and total for a history row.
     */
    private fun RunningApp.rows(list: RecyclerView): List<String> = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }

    /**
     * Walks down from [v] and drops any view that is not VISIBLE, together with its subtree, as
     * well as blank TextViews. Views above [v] are not checked.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }

    /** Taps the view [id] (or the whole row) in the row of [list] that shows [text]. */
    private fun RunningApp.tapRow(list: RecyclerView, text: String, id: Int? = null) {
        // A row matches when any of its texts contains [text] as a substring, so a card's last
        // digits find its row. Only attached children are searched, and the label is built once,
        // from the rows at call time.
        val row = await("a row \"$text\" in ${rows(list)}") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } } }
        (id?.let { row.requireViewById<View>(it) } ?: row).performClick()
        settle()
    }

    /**
     * The !! fails when the layout holds no EditText.
     */
    private fun input(root: View, id: Int, text: String) = root.requireViewById<TextInputLayout>(id).editText!!.setText(text)

    /**
     * This is a getter, so each use reads the server's current first user after any edits.
     */
    private val RunningApp.maria get() = server.data.users.first()

    @Test
    fun orderHistoryListsThePastOrdersAndReorderPutsTheirLinesInTheBasket(): Unit = RunningApp().use { app ->
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        app.openProfile()
        val list = app.fragment<ProfileHistoryFragment>().requireView().requireViewById<RecyclerView>(R.id.historyList)
        // Four past orders are awaited, and index 1 is the second of them.
        app.await("the past orders") { app.rows(list).takeIf { it.size == 4 } }
        assertEquals("1× Pepperoni Medium Thin, 1× Garden Medium Thin, 1× Chocolate brownie | Harbour | 25.50", app.rows(list)[1])
        // Reorder is started from the row's orderContainer.
        app.tapRow(list, "1× Margherita Large Classic", R.id.orderContainer)

        // The landing asks how: carry-out from Hillside, closed at 13:00, so a later time is picked.
        app.fragment<DeliveryMethodDialog>().requireView().requireViewById<View>(R.id.carryoutButton).performClick()
        app.settle()
        // Choosing Hillside sends the flow through both time-picker steps before the menu.
        app.tapRow(app.fragment<StoresFragment>().requireView().requireViewById(R.id.rvStores), "Hillside")
        app.click("Confirm")
        app.fragment<TimePickerStepOneFragment>()
        app.click("Pick a time")
        app.fragment<TimePickerStepTwoFragment>().requireView().requireViewById<View>(R.id.timePicker).performClick()
        app.settle()
        // The picker's times open in a popup window, which is reached through the application's
        // shadow so the time row can be tapped.
        app.tapRow(shadowOf(app.activity.application).latestPopupWindow.contentView.requireViewById(R.id.recyclerView), "17:30")
        app.click("Confirm")
        app.fragment<MenuFragment>()
        val basket = get<BasketController>(BasketController::class.java).basket
        app.await("the order's lines in the basket") { basket.basketProducts?.takeIf { it.size == 2 } }
        // The two lines are the old order's pizza and drink, given by their product ids.
        assertEquals(listOf(listOf("margherita-L-Classic"), listOf("cola-15-1")), basket.basketProducts!!.map { it!!.ids })
        // The server keeps the store of the new choice.
        assertEquals("Hillside", app.server.data.choice?.store?.name)
    }

    @Test
    fun reorderFromAnOpenStorePutsTheLinesInTheBasketWithoutATimeStep(): Unit = RunningApp().use { app ->
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        app.openProfile()
        val list = app.fragment<ProfileHistoryFragment>().requireView().requireViewById<RecyclerView>(R.id.historyList)
        app.await("the past orders") { app.rows(list).takeIf { it.size == 4 } }
        app.tapRow(list, "1× Margherita Large Classic", R.id.orderContainer)
        app.fragment<DeliveryMethodDialog>().requireView().requireViewById<View>(R.id.carryoutButton).performClick()
        app.settle()
        // Central is open, so Confirm leads straight to the menu with no time step.
        app.tapRow(app.fragment<StoresFragment>().requireView().requireViewById(R.id.rvStores), "Central")
        app.click("Confirm")
        app.fragment<MenuFragment>()
        val basket = get<BasketController>(BasketController::class.java).basket
        app.await("the order's lines in the basket") { basket.basketProducts?.takeIf { it.size == 2 } }
        assertEquals("Central", app.server.data.choice?.store?.name)
    }

    @Test
    fun savedCardsAreListedAddedThroughTheCardPageAndDeleted(): Unit = RunningApp().use { app ->
        app.openProfile(3)
        val cards = app.fragment<ProfileCardsFragment>().requireView()
        val list = cards.requireViewById<RecyclerView>(R.id.cardsList)
        // The add button starts the card page for a result, and the intent is picked up below.
        cards.requireViewById<View>(R.id.addCardButton).performClick()
        app.settle()

        // The card-setup page: its form stays open until the gateway answers (here, the test's own call).
        val started = shadowOf(app.activity).nextStartedActivityForResult
        // Robolectric records started activities rather than running them, so the page is built
        // here from the captured intent.
        val page = Robolectric.buildActivity(EveryPay3dsWebViewActivity::class.java, started.intent).setup()
        // The test calls the bridge that the page registers under the name Android, as the page's
        // script would.
        val bridge = shadowOf(page.get().requireViewById<WebView>(R.id.webView)).getJavascriptInterface("Android") as EveryPay3dsWebViewActivity.AndroidJsBridge
        bridge.onData("""{"response":"failed"}""")
        // The failed answer does not finish the page.
        assertTrue(!page.get().isFinishing)
        bridge.onData("""{"response":"success","token":"ctk-5555"}""")
        // The success answer sets the page's result, and receiveResult passes that code and intent
        // back to the activity that asked, as the system would.
        shadowOf(app.activity).receiveResult(started.intent, shadowOf(page.get()).resultCode, shadowOf(page.get()).resultIntent)
        app.settle()
        // The new card's row is masked apart from its last four digits, and the server holds both
        // tokens, the older one first.
        app.await("the new card") { app.rows(list).takeIf { "Card | **** **** **** 5555" in it } }
        assertEquals(listOf("ctk-4242", "ctk-5555"), app.maria.cards.map { it.token })

        // The older card's row is found by its last digits, and its delete button is then
        // confirmed.
        app.tapRow(list, "4242", R.id.deleteButton)
        app.click("Delete")
        // Exactly one row remains after the delete.
        app.await("the card gone") { app.rows(list).takeIf { it == listOf("Card | **** **** **** 5555") } }
        assertEquals(listOf("ctk-5555"), app.maria.cards.map { it.token })
    }

    @Test
    fun informationOpensItsPagesAndTheStores(): Unit = RunningApp().use { app ->
        shadowOf(app.activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // Index 6 is the information tab, and its fragment's view is taken once the tab is open.
        val info = app.openProfile(6).let { app.fragment<ProfileInfoFragment>().requireView() }
        app.click("Terms of use")
        val page = app.fragment<WebViewDialog>().requireView()
        assertEquals("Terms of use", page.requireViewById<TextView>(R.id.title).text.toString())
        // The terms page's HTML, as given to loadDataWithBaseURL, starts with its heading.
        assertTrue(shadowOf(page.requireViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.startsWith("<h1>Terms of use</h1>"))
        page.requireViewById<View>(R.id.closeButton).performClick()
        app.settle()
        // The account button opens the list of stores with their names and address lines.
        info.requireViewById<View>(R.id.accountButton).performClick()
        app.settle()
        app.fragment<ProfileInfoStoresFragment>()
        assertTrue(app.texts().containsAll(listOf("Central", "Quay Street 21, Riverton 18531", "Hillside")))
    }

    @Test
    fun informationLeavesNoSpinnerWhenTheConnectionDrops(): Unit = RunningApp().use { app ->
        app.openProfile(6)
        app.fragment<ProfileInfoFragment>()
        // The pages are awaited first, so the first fetch has already finished before the server
        // stops.
        app.await("the pages") { "Terms of use" in app.texts() }
        // The app comes back to the front without a connection: the error handler takes the failed fetch, no spinner stays.
        app.server.stop()
        // Pausing and resuming the activity brings the screen back to the front while the server
        // is stopped.
        app.controller.pause().resume()
        app.settle()
        // Bottom sheets are left out of the check, and any other dialog that is still showing
        // fails the test.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it !is BottomSheetDialog })
    }

    /** Opens the add sheet, searches [query] through the geocoder, picks [place] and saves it (the store lookup). */
    private fun RunningApp.addPlace(screen: View, query: String, place: String) {
        screen.requireViewById<View>(R.id.addAddressButton).performClick()
        settle()
        val add = fragment<ProfileAddAddressFragment>().requireView()
        // The query is typed into the search field, and the longer settle gives the search time to
        // answer before the results list is read.
        add.requireViewById<TextView>(R.id.searchInput).text = query
        settle(1200)
        tapRow(add.requireViewById(R.id.resultsList), place)
        settle(1000)
        // Save starts the store lookup, which leads either to the detail form or to the server's
        // message.
        add.requireViewById<View>(R.id.saveButton).performClick()
        settle(1000)
    }

    @Test
    fun anAddressIsAddedWithTheMapAndTheGeocodingSearch(): Unit = RunningApp().use { app ->
        app.openProfile(2)
        val screen = app.fragment<ProfileAddressesFragment>().requireView()
        val list = screen.requireViewById<RecyclerView>(R.id.addressesRecyclerView)
        app.addPlace(screen, "Cedar", "Cedar Way 42, Riverton 15232")

        // The store lookup found Hillside serving it: the form opens with the geocoded street.
        val detail = app.fragment<ProfileDetailAddressFragment>().requireView()
        // The geocoded street, number and postcode are filled into the detail form.
        assertTrue(app.texts().containsAll(listOf("Cedar Way", "42", "15232")))
        input(detail, R.id.nameInput, "Parents")
        input(detail, R.id.phoneInput, "6998765432")
        input(detail, R.id.floorInput, "1")
        input(detail, R.id.nameOfDoorBellInput, "Ioannou")
        app.settle() // the form checks its fields once typing pauses
        detail.requireViewById<View>(R.id.saveButton).performClick()
        app.await("the new address") { app.rows(list).takeIf { "Parents | Cedar Way 42, Riverton, 15232" in it } }
        val saved = app.maria.addresses.last()
        assertEquals(listOf("Parents", "Cedar Way", "42", "Ioannou"), listOf(saved.friendlyName, saved.street, saved.number, saved.doorBell))
        // The saved record keeps the typed fields and the geocoder's latitude, checked to within
        // 0.001.
        assertEquals(38.008, saved.latitude!!, 0.001)

        // A place no store serves: the server's answer is shown and nothing is added.
        app.addPlace(screen, "Lighthouse", "Lighthouse Road 99, Capewick 19500")
        // The server's refusal shows in the message dialog.
        assertEquals("No store delivers to this address yet", ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.dialogMessage).text.toString())
        // Two seeded addresses, Home and Work, plus the one saved above make 2 + 1 = 3.
        assertEquals(3, app.maria.addresses.size)
    }

    @Test
    fun addressesAreEditedAndDeletedUntilTheEmptyState(): Unit = RunningApp().use { app ->
        app.openProfile(2)
        val screen = app.fragment<ProfileAddressesFragment>().requireView()
        val list = screen.requireViewById<RecyclerView>(R.id.addressesRecyclerView)
        // Editing starts from the Work row's edit button.
        app.tapRow(list, "Work", R.id.editButton)
        val detail = app.fragment<ProfileDetailAddressFragment>().requireView()
        input(detail, R.id.nameInput, "Office")
        // The settle lets the form check the new name before it is saved.
        app.settle()
        detail.requireViewById<View>(R.id.saveButton).performClick()
        app.await("the edited address") { app.rows(list).takeIf { "Office | Sailor Lane 3, Harbour, 18532" in it } }
        // The edited record is found on the server by its id.
        assertEquals("Office", app.maria.addresses.first { it.id == "ad-2" }.friendlyName)

        app.tapRow(list, "Home", R.id.deleteButton)
        app.click("Accept")
        // Two rows minus Home leaves one.
        app.await("one address left") { app.rows(list).takeIf { it.size == 1 } }
        app.tapRow(list, "Office", R.id.deleteButton)
        app.click("Accept")
        // The empty-state layout shows once the last address is deleted.
        app.await("the empty state") { screen.requireViewById<View>(R.id.emptyAddressesLayout).takeIf { it.isShown } }
        assertTrue(app.texts().contains("You have no saved addresses"))
        assertEquals(0, app.maria.addresses.size)
    }

    @Test
    fun personalDetailsAreSavedWithTheCountryCodeFromThePicker(): Unit = RunningApp().use { app ->
        app.openProfile(1)
        val details = app.fragment<ProfileDetailFragment>().requireView()
        val phone = details.requireViewById<TextInputLayout>(R.id.phoneInput)
        // The details are awaited until the server's phone fills the form, so edits do not race
        // the load.
        app.await("the profile") { phone.editText!!.text.toString().takeIf { it == "6912345678" } }

        // A phone too short for the rule is refused before anything is sent.
        input(details, R.id.phoneInput, "99123")
        details.requireViewById<View>(R.id.saveButton).performClick()
        app.settle()
        assertEquals("Please enter a valid phone number", phone.error)
        // The server's phone stays the loaded one.
        assertEquals("6912345678", app.maria.contactPhone)

        details.requireViewById<View>(R.id.countryCodeText).performClick()
        val codes = app.fragment<CountryCodesFragment>().requireView()
        // The search is typed in lower case, and the list narrows to the matching country.
        codes.requireViewById<TextView>(R.id.countrySearchBar).text = "cyprus"
        app.settle(1000)
        app.tapRow(codes.requireViewById(R.id.countryCodesList), "+357")
        // The country field shows the dial code followed by a ▼ marker.
        assertTrue(app.texts().any { it.endsWith("+357 ▼") })
        input(details, R.id.firstNameInput, "Marina")
        // An eight-digit phone is taken where five digits were refused.
        input(details, R.id.phoneInput, "99123456")
        input(details, R.id.birthdayInput, "02/03/1991")
        details.requireViewById<View>(R.id.saveButton).performClick()
        app.await("the saved details") { app.maria.contactPhone.takeIf { it == "99123456" } }
        // The server stores the country as CY from the +357 choice.
        assertEquals(listOf("Marina", "CY", "02/03/1991"), listOf(app.maria.firstName, app.maria.countryCode, app.maria.birthday))
    }

    @Test
    fun theTabsSwitchAndTheLoyaltyEntryOpensTheLoyaltyTab(): Unit = RunningApp().use { app ->
        val profile = app.openProfile(5)
        // The pager follows the tab at index 5.
        assertEquals(5, profile.requireView().requireViewById<ViewPager2>(R.id.profileViewPager).currentItem)
        // The member's loyalty screen sends to the profile's loyalty tab (Navigator's tab argument).
        app.activity.requireViewById<View>(R.id.nav_loyalty).performClick()
        app.settle(1000)
        app.fragment<ProfileLoyaltyMeterFragment>()
        // The loyalty entry moves the pager to index 4, the loyalty tab.
        assertEquals(4, app.fragment<ProfileFragment>().requireView().requireViewById<ViewPager2>(R.id.profileViewPager).currentItem)
    }
}
