/*
 * Walks the landing flows through RunningApp: choosing delivery or carry-out from a banner,
 * picking an address or a store, and picking a later time. It then checks MenuStore and the choice
 * the shop server recorded. The helpers chain openLanding from home, chooseFromBanner through
 * DeliveryMethodDialog, then the addresses or stores list, the store map and the time picker.
 * Location is granted and simulated through Robolectric's shadows. One test starts its own server
 * with a clock fixed just before midnight.
 */
package com.quavebex.dominos.ui.main.landing

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cart.MenuStore
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.auth.signIn.SignInFragment
import com.quavebex.dominos.ui.main.dialog.DeliveryMethodDialog
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.landing.addresses.MyAddressesFragment
import com.quavebex.dominos.ui.main.landing.addresses.stores.StoresFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import com.quavebex.dominos.ui.main.profile.maps.CarryOutMapFragment
import com.quavebex.dominos.ui.main.timepicker.stepOne.TimePickerStepOneFragment
import com.quavebex.dominos.ui.main.timepicker.stepTwo.TimePickerStepTwoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp
import shopserver.ShopServer
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId

/** Landing jobs: delivery to a saved address, carry-out from a store, and the order time (server clock 13:00). */
@RunWith(RobolectricTestRunner::class)
class LandingJobsTest {

    /**
     * The app's MenuStore, fetched from Koin on every read.
     */
    private val RunningApp.order: MenuStore get() = get(MenuStore::class.java)

    /** The home screen's order button opens the landing. */
    private fun RunningApp.openLanding(): LandingFragment {
        fragment<HomeFragment>().requireView().requireViewById<View>(R.id.orderButton).performClick()
        // The fragment type is taken from the return type, LandingFragment.
        return fragment()
    }

    /** A tap on a banner of the landing asks how the order is taken; [button] answers. */
    private fun RunningApp.chooseFromBanner(button: Int) {
        val landing = fragment<LandingFragment>()
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0. The first banner is
        // awaited by adapter position until it is laid out.
        val banners = landing.requireView().requireViewById<ViewPager2>(R.id.bannerPager).getChildAt(0) as RecyclerView
        await("the banners") { banners.findViewHolderForAdapterPosition(0) }.itemView.performClick()
        settle()
        fragment<DeliveryMethodDialog>().requireView().requireViewById<View>(button).performClick()
        settle()
    }

    /** The user has let the app know where the device is (the stores list asks for it). */
    private fun RunningApp.allowLocation() {
        // Both fine and coarse location are granted, which the stores list needs before it can use
        // a position.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    /**
     * One list of texts for each attached row, in child order.
     */
    private fun rows(list: RecyclerView): List<List<String>> = (0 until list.childCount).map { texts(list.getChildAt(it)) }

    private fun texts(v: View): List<String> = when {
        // Views not visible, and everything under them, add nothing. A hidden distance therefore
        // never appears in a row.
        v.visibility != View.VISIBLE -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView -> listOf(v.text.toString())
        else -> emptyList()
    }

    private fun RunningApp.tapRow(list: RecyclerView, text: String) {
        // The await's label includes the rows seen so far, so a failed search shows them.
        await("a row \"$text\" in ${rows(list)}") { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in texts(it) } }.performClick()
        settle()
    }

    /** A closed store (Hillside opens at 17:00) picked for carry-out leads to the time picker. */
    private fun RunningApp.pickClosedStore(): TimePickerStepOneFragment {
        allowLocation()
        openLanding()
        chooseFromBanner(R.id.carryoutButton)
        tapRow(fragment<StoresFragment>().requireView().requireViewById(R.id.rvStores), "Hillside")
        fragment<CarryOutMapFragment>().requireView().requireViewById<View>(R.id.confirmButton).performClick()
        settle()
        return fragment()
    }

    @Test
    fun deliveryToASavedAddressOpensTheMenuOfTheStoreThatDeliversThere(): Unit = RunningApp().use { app ->
        // a guest who goes on without an address is sent to the addresses, which ask to sign in first
        app.openLanding().requireView().requireViewById<View>(R.id.deliveryButton).performClick()
        app.fragment<SignInFragment>()
        app.signIn()
        // signed in, the landing offers the user's first address
        val card = app.fragment<LandingFragment>().requireView().requireViewById<View>(R.id.deliveryCard)
        // The delivery card shows the first saved address with its label.
        app.await("the user's address") { "Home: Lemon Street 7, Riverton" in texts(card) }

        app.chooseFromBanner(R.id.deliveryButton)
        val addresses = app.fragment<MyAddressesFragment>().requireView().requireViewById<RecyclerView>(R.id.addressesList)
        // Picking the second address selects the store that delivers there. The menu opens once
        // MenuStore is filled.
        app.tapRow(addresses, "Work: Sailor Lane 3, Riverton")
        app.fragment<MenuFragment>()
        app.await("the menu") { !app.order.isEmpty() }
        assertEquals("Harbour", app.order.currentStore()?.storeName)
        assertEquals("ad-2", app.order.getAddressId())
        // The server records both the chosen store and the order method.
        assertEquals("Harbour DELIVERY", app.server.data.choice?.let { "${it.store.name} ${it.method}" })
    }

    @Test
    fun carryOutFromTheNearestStoreOnTheListAndItsMap(): Unit = RunningApp().use { app ->
        // the device stands at Sailor Lane, near the Harbour store
        app.allowLocation()
        // Both timestamps are set from now so the simulated position counts as a current fix.
        shadowOf(app.activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 37.9450; longitude = 23.6500; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        app.openLanding()
        // the stores' hours: the closed one says when it opens
        app.await("the stores' status") { "Hillside: Opens at 17:00" in app.texts() }
        app.chooseFromBanner(R.id.carryoutButton)
        val list = app.fragment<StoresFragment>().requireView().requireViewById<RecyclerView>(R.id.rvStores)
        app.await("the stores nearest first, in ${rows(list)}") {
            // Each row's first and last texts are its name and distance. The rows are sorted by
            // distance from the device, nearest first.
            rows(list).map { "${it.first()} ${it.last()}" } == listOf("Harbour 0.0 km", "Central 8.0 km", "Hillside 14.0 km")
        }
        app.tapRow(list, "Central")
        val map = app.fragment<CarryOutMapFragment>().requireView()
        // Lists only the visible texts: name, distance, address and the confirm button.
        assertEquals(listOf("Central", "8.0 km", "Market Square 4, Riverton 10431", "Confirm"), texts(map))
        map.requireViewById<View>(R.id.confirmButton).performClick()
        app.settle()
        // an open store takes the order for now
        app.fragment<MenuFragment>()
        app.await("the menu") { !app.order.isEmpty() }
        // No selected time id means the order is for now.
        assertEquals(null, app.order.getSelectedTimeId())
        assertEquals("Central CARRYOUT", app.server.data.choice?.let { "${it.store.name} ${it.method}" })
    }

    @Test
    fun aClosedStoreLeadsToALaterTimeAndTheMenuIsForThatTime(): Unit = RunningApp().use { app ->
        app.pickClosedStore().requireView().requireViewById<View>(R.id.closeButton).performClick()
        app.settle()
        val stepTwo = app.fragment<TimePickerStepTwoFragment>().requireView()
        assertEquals(listOf("Pick a time", "Close", "Opens at 17:00", "Pick-up time", "17:00", "As soon as possible", "Confirm"), texts(stepTwo))
        stepTwo.requireViewById<View>(R.id.timePicker).performClick()
        app.settle()
        // The times open in a PopupWindow, found as the latest one the application's shadow
        // recorded.
        val popup: PopupWindow = shadowOf(app.activity.application).latestPopupWindow
        app.tapRow(popup.contentView.requireViewById(R.id.recyclerView), "17:30")
        stepTwo.requireViewById<View>(R.id.confirmButton).performClick()
        app.settle()
        app.fragment<MenuFragment>()
        app.await("the menu") { !app.order.isEmpty() }
        // Both the id and the label of the chosen time are 17:30.
        assertEquals("17:30" to "17:30", app.order.getSelectedTimeId() to app.order.getSelectedTimeLabel())
        // the server answers the menu for 17:30: its lunch deals end at 16:00
        assertTrue(app.server.data.menu.combos?.compos.orEmpty().any { it?.grouId == "lunch" })
        assertTrue(app.order.menu.combos?.compos.orEmpty().none { it?.grouId == "lunch" })
        assertEquals("Hillside CARRYOUT", app.server.data.choice?.let { "${it.store.name} ${it.method}" })
    }

    @Test
    fun withoutALocationTheStoresKeepTheirOrderAndAClosedStoreTakesNoOrderForNow(): Unit = RunningApp().use { app ->
        app.allowLocation()
        // Permission is granted but location is off, so no position can be found.
        shadowOf(app.activity.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        app.openLanding()
        app.chooseFromBanner(R.id.carryoutButton)
        val list = app.fragment<StoresFragment>().requireView().requireViewById<RecyclerView>(R.id.rvStores)
        app.await("the stores") { rows(list).size == 3 }
        // no distances: the server's order
        assertEquals(listOf("Central", "Harbour", "Hillside"), rows(list).map { it.first() })
        // No row has more than two visible texts, so no distance is shown.
        assertTrue(rows(list).none { it.size > 2 })
        assertEquals("Your location could not be found.", dialogMessage())

        app.tapRow(list, "Hillside")
        app.fragment<CarryOutMapFragment>().requireView().requireViewById<View>(R.id.confirmButton).performClick()
        app.settle()
        app.fragment<TimePickerStepOneFragment>().requireView().requireViewById<View>(R.id.reorderButton).performClick()
        app.settle()
        // dialogMessage may first return an older dialog's text. takeIf keeps the await going
        // until the server's refusal appears.
        app.await("the server's answer") { dialogMessage().takeIf { it == "Hillside takes no orders for this time" } }
        // After the refusal, MenuStore is still empty.
        assertTrue(app.order.isEmpty())
    }

    @Test
    fun withNoStoreOpenOrNoConnectionTheStoresSheetStopsLoading(): Unit = RunningApp(ShopServer(Clock.fixed(
        LocalDate.now().atTime(23, 59, 30).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault())).start()).use { app ->
        app.allowLocation()
        app.openLanding()
        // at 23:59 no store takes carry-out orders: the sheet shows its empty list, not its loader
        app.chooseFromBanner(R.id.carryoutButton)
        val sheet = app.fragment<StoresFragment>().requireView()
        // The loader hides even though no store comes back, and the list stays empty.
        app.await("the loader gone") { sheet.requireViewById<View>(R.id.vWait).visibility != View.VISIBLE }
        assertEquals(0, sheet.requireViewById<RecyclerView>(R.id.rvStores).childCount)
        sheet.requireViewById<View>(R.id.imgCancel).performClick()
        app.settle()
        // without a connection the request fails, and its loading dialog is not left on the screen
        val loadingDialogs = { ShadowDialog.getShownDialogs().filter { it.javaClass == AppCompatDialog::class.java } }
        val before = loadingDialogs().size
        app.server.stop()
        app.chooseFromBanner(R.id.carryoutButton)
        // Waits for a loading dialog beyond those counted before, shown by the request and then
        // closed after its failure.
        app.await("the failed request") { loadingDialogs().size > before && !loadingDialogs()[before].isShowing }
        app.settle()
        assertTrue(loadingDialogs().none { it.isShowing })
    }

    /**
     * Null when no dialog was recorded or the latest one has no dialogMessage view. Unlike the
     * checkout's helper, it does not close the dialog.
     */
    private fun dialogMessage(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage)?.text?.toString()
}
