/*
 * Drives the menu flows of the running app: picking a carry-out store, browsing and filtering
 * pizzas, building products, half-and-half pizzas, deals and product groups, with each test
 * checking both the screen and the live basket. tap finds a shown label, climbs to the view that
 * takes clicks and settles, while find and rows walk the view tree. openMenu and openDealForTwo
 * chain those taps into the paths that most tests start from. Prices are read in two places: the
 * dialog's own total, and the basket button's figure, which the app shows after the basket
 * changes.
 */
package com.quavebex.dominos.ui.main.menu

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cart.BasketController
import com.google.android.material.tabs.TabLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.checkout.CheckoutDialogFragment
import com.quavebex.dominos.ui.main.deals.DealsDialogFragment
import com.quavebex.dominos.ui.main.deals.group.DealsGroupFragment
import com.quavebex.dominos.ui.main.dialog.FiltersBottomDialog
import com.quavebex.dominos.ui.main.halfandhalf.HalfAndHalfDialogFragment
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.landing.LandingFragment
import com.quavebex.dominos.ui.main.menu.products.ProductsListDialogFragment
import com.quavebex.dominos.ui.main.menu.products.ProductsListFragment
import com.quavebex.dominos.ui.main.product.ProductDetailsDialogFragment
import com.quavebex.dominos.ui.main.productGroup.ProductGroupFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {

    /** Taps the row, box or button that shows [text] on [screen]: the nearest view around it that takes clicks. */
    private fun RunningApp.tap(text: String, screen: (() -> View)? = null) {
        // When a screen is given, only that screen is searched. Otherwise the search covers the
        // window's decor view and then every fragment's view, which also covers dialog fragments,
        // since those sit in windows of their own.
        val label = await("\"$text\"") { (screen?.let { listOf(it()) } ?: (listOf(activity.window.decorView) + fragments().mapNotNull { it.view })).firstNotNullOfOrNull { find(it, text) } }
        var view: View = label
        // Climbs from the label to the first ancestor that is a CompoundButton or has a click
        // listener, so a tap on a row's text reaches the row. If no view qualifies, the root ends
        // up with the click.
        while (view !is CompoundButton && !view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        // Every tap ends with the same settle, so callers of tap do not settle again.
        settle(1000)
    }

    /**
     * Returns a getter rather than a view, so tap looks the fragment up again on each attempt,
     * after it exists.
     */
    private inline fun <reified T : Fragment> RunningApp.on(): () -> View = { fragment<T>().requireView() }

    /**
     * Depth-first search for a TextView whose text is exactly [text]. A view that is not shown is
     * skipped together with its whole subtree, so hidden copies of a label never match.
     */
    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Returns the first RecyclerView found depth-first, [view] itself included, or null when there
     * is none.
     */
    private fun rows(view: View): RecyclerView? = view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { rows(g.getChildAt(it)) } }

    /**
     * Fetched from Koin on every access, so the tests see the basket controller the app is using.
     */
    private val basket get() = get<BasketController>(BasketController::class.java)

    /** Home, order, carry-out from the Central store (open at 13:00): its menu. */
    private fun RunningApp.openMenu(fromHome: Boolean = true): MenuFragment {
        // the person allows the location: the stores sheet then lists the stores
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (fromHome) { fragment<HomeFragment>().requireView().requireViewById<View>(R.id.orderButton).performClick(); settle() }
        // Pickup leads to the store list, and the longer settle gives the list time to fill.
        fragment<LandingFragment>().requireView().requireViewById<View>(R.id.pickupCard).performClick(); settle(1000)
        tap("Central")
        // The confirm button belongs to whichever fragment shows it, so it is searched for across
        // all fragment views.
        fragments().firstNotNullOf { it.view?.findViewById<View>(R.id.confirmButton) }.performClick(); settle(1000)
        val menu = fragment<MenuFragment>()
        // A further settle lets the menu load its tabs and products before the tests read them.
        settle(1500)
        return menu
    }

    /** The menu's "Deal for two" from the "Every day" group, opened on its steps. */
    private fun RunningApp.openDealForTwo() {
        openMenu()
        tap("Every day")
        tap("Deal for two", on<DealsGroupFragment>())
        // Choose, tapped inside the deal group screen, opens the deal's dialog with its steps.
        tap("Choose", on<DealsGroupFragment>())
    }

    /** Scrolls the deal's steps to [position] and taps its button. */
    private fun RunningApp.step(position: Int) {
        // A step that lies below the visible area has no view holder until it is scrolled to,
        // which is why the scroll and settle come before findViewHolderForAdapterPosition.
        val steps = fragment<DealsDialogFragment>().requireView().requireViewById<RecyclerView>(R.id.stepsRecycler)
        steps.scrollToPosition(position); settle()
        // The holder is non-null only for a position that has been laid out, so the !! fails the
        // test when the step is missing.
        steps.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.selectButton).performClick(); settle(1000)
    }

    /** Lets a second pass on the app's clock: taps are taken again, animations end. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Gives one entry per basket line, each entry being that line's product ids. A null line stays
     * as a null entry, and a null list gives an empty result.
     */
    private fun lines() = basket.basket.basketProducts.orEmpty().map { it?.ids }

    @Test
    fun aBannerOpensTheOrderAndThenItsProduct(): Unit = RunningApp().use { app ->
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val pager = app.fragment<HomeFragment>().requireView().requireViewById<ViewPager2>(R.id.bannerPager)
        // Comparing the pager's count with the server's banner list waits until every banner is
        // bound.
        app.await("the banners") { pager.adapter?.itemCount == app.server.data.banners.size }
        pager.setCurrentItem(1, false); app.settle()
        // ViewPager2's first child is its inner RecyclerView, and position 1 holds the second
        // banner.
        val rows = pager.getChildAt(0) as RecyclerView
        app.await("the pepperoni's banner") { rows.findViewHolderForAdapterPosition(1) }.itemView.performClick(); app.settle()
        // the order's dialog: carry-out from the Central store
        app.fragment<LandingFragment>()
        app.await("the order's dialog") { app.fragments().firstNotNullOfOrNull { it.view?.findViewById<View>(R.id.carryoutButton) } }.performClick(); app.settle(1000)
        app.tap("Central")
        app.fragments().firstNotNullOf { it.view?.findViewById<View>(R.id.confirmButton) }.performClick(); app.settle(1500)
        app.fragment<MenuFragment>()
        // The banner's product details open over the menu after the store is chosen, with no
        // further tap.
        assertTrue(find(app.fragment<ProductDetailsDialogFragment>().requireView(), "Pepperoni") != null)
    }

    @Test
    fun theMenuShowsTheStoresTabsAndTheFiltersNarrowThePizzas(): Unit = RunningApp().use { app ->
        app.openMenu()
        assertTrue(app.texts().containsAll(listOf("Deals", "Pizzas", "Sides", "Drinks", "Desserts", "Every day", "Lunch", "Margherita", "12.50 €", "Garlic bread", "3.50 €")))
        val pizzas = rows(app.fragments().filterIsInstance<ProductsListFragment>().first().requireView())!!
        // The menu lists four pizzas; Vegetarian leaves two of them, and clearing the filters
        // brings back all four.
        assertEquals(4, pizzas.adapter?.itemCount)
        app.tap("Filters")
        app.tap("Vegetarian", app.on<FiltersBottomDialog>())
        assertEquals(2, pizzas.adapter?.itemCount)
        app.tap("Clear filters", app.on<FiltersBottomDialog>())
        assertEquals(4, pizzas.adapter?.itemCount)
    }

    @Test
    fun theDrawersMenuWithNoStoreChosenShowsTheServersAnswer(): Unit = RunningApp().use { app ->
        app.activity.requireViewById<TextView>(R.id.nav_menu).performClick()
        // With no store chosen, the drawer still opens MenuFragment, and the server's error text
        // then shows in a message dialog.
        app.fragment<MenuFragment>()
        val message = app.await("the message dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage) }
        assertEquals("Unknown store", message.text.toString())
    }

    @Test
    fun aLargePanMargheritaWithBaconGoesToTheBasketAndTheBasketButtonOpensTheCheckout(): Unit = RunningApp().use { app ->
        val menu = app.openMenu()
        app.tap("Margherita")
        app.tap("Large", app.on<ProductDetailsDialogFragment>())
        app.tap("Dough", app.on<ProductDetailsDialogFragment>())
        app.tap("Pan", app.on<ProductDetailsDialogFragment>())
        // Large with Pan dough moves the Margherita from the menu's 12.50 to 13.50, and Bacon adds
        // 1.50 to reach 15.00.
        assertTrue("13.50 €" in app.texts())
        app.tap("Bacon", app.on<ProductDetailsDialogFragment>())
        assertTrue("15.00 €" in app.texts())
        // the sauces' summary shows while their list is folded, and not once it is unfolded again
        val sauces = { (find(app.fragment<ProductDetailsDialogFragment>().requireView(), "Choose your Sauces")!!.parent.parent as View).requireViewById<View>(R.id.selections) }
        // The first tap folds the list, so the summary of the choices shows.
        app.tap("Choose your Sauces", app.on<ProductDetailsDialogFragment>())
        assertTrue(sauces().isShown)
        later()
        app.tap("Choose your Sauces", app.on<ProductDetailsDialogFragment>())
        assertFalse(sauces().isShown)
        app.fragment<ProductDetailsDialogFragment>().requireView().requireViewById<View>(R.id.basketButton).performClick(); app.settle(1500)
        // single() fails unless the basket holds exactly one line, and that line's id carries the
        // product, size and dough.
        val line = basket.basket.basketProducts!!.single()!!
        assertEquals(listOf("margherita-L-Pan"), line.ids)
        assertTrue(line.toppings!!.single()!!.any { it?.id == "bacon" })
        // the server's price with the bag, in the menu's basket button
        assertTrue("15.10 €" in app.texts())
        val shown = mutableListOf<Fragment>()
        // The callback is recursive, so it records every fragment started from here on, nested
        // ones included, and the assertion only needs the checkout dialog to have been started
        // once.
        app.activity.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) { shown += f }
        }, true)
        menu.requireView().requireViewById<View>(R.id.basketButton).performClick(); app.settle()
        assertTrue(shown.any { it is CheckoutDialogFragment })
    }

    @Test
    fun halfAndHalfTakesTwoHalvesAsOneLine(): Unit = RunningApp().use { app ->
        app.openMenu()
        app.tap("Half and half")
        app.tap("Choose", app.on<HalfAndHalfDialogFragment>())
        app.tap("Margherita", app.on<ProductsListDialogFragment>())
        // one half only: the button does nothing
        app.tap("Add to basket", app.on<HalfAndHalfDialogFragment>())
        // The basket stays empty while only one half is chosen.
        assertTrue(basket.isEmpty())
        app.tap("Choose", app.on<HalfAndHalfDialogFragment>())
        app.tap("Pepperoni", app.on<ProductsListDialogFragment>())
        // With both halves chosen, the dialog shows 14.00, and the basket button later shows
        // 14.10.
        assertTrue("14.00 €" in app.texts())
        // The button is found by the label it shows once both halves are set.
        app.tap("Add to cart", app.on<HalfAndHalfDialogFragment>())
        app.settle(1500)
        // A single line holds two ids, one for each half.
        assertEquals(listOf(listOf("margherita-L-Classic", "pepperoni-L-Classic")), lines())
        assertTrue("14.10 €" in app.texts())
    }

    @Test
    fun aDealOfTheGroupIsFilledStepByStep(): Unit = RunningApp().use { app ->
        app.openDealForTwo()
        val add = app.fragment<DealsDialogFragment>().requireView().requireViewById<View>(R.id.addButton)
        // The add button stays disabled until the steps are filled.
        assertFalse(add.isEnabled)
        app.tap("Choose", app.on<DealsDialogFragment>())
        app.tap("Margherita", app.on<ProductsListDialogFragment>())
        // The pizza step opens the product details, and Save returns to the deal.
        app.tap("Save", app.on<ProductDetailsDialogFragment>())
        // Step 0 was opened with Choose, and the later steps are scrolled to and opened through
        // step().
        app.step(1)
        app.tap("Garlic bread", app.on<ProductsListDialogFragment>())
        app.step(2)
        app.tap("Cola 1.5 l", app.on<ProductsListDialogFragment>())
        // The dialog shows 17.90, and after adding, the basket button shows 18.00.
        assertTrue("17.90 €" in app.texts())
        add.performClick(); app.settle(1500)
        val combo = basket.basket.combos!!.single()!!
        assertEquals("deal-two", combo.comboId)
        // There is one inner list per step, in step order.
        assertEquals(listOf(listOf("margherita-L-Classic"), listOf("garlic-bread-1"), listOf("cola-15-1")), combo.basketProducts?.map { it?.ids })
        assertTrue("18.00 €" in app.texts())
    }

    @Test
    fun aDealStepChosenAgainShowsOnlyTheNewPizzasTags(): Unit = RunningApp().use { app ->
        app.openDealForTwo()
        // Step 0 is filled twice: Margherita first, then Farmhouse in its place.
        for (pizza in listOf("Margherita", "Farmhouse")) {
            app.step(0)
            app.tap(pizza, app.on<ProductsListDialogFragment>())
            app.tap("Save", app.on<ProductDetailsDialogFragment>())
            later()
        }
        val row = app.fragment<DealsDialogFragment>().requireView().requireViewById<RecyclerView>(R.id.stepsRecycler).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(find(row, "Farmhouse") != null)
        // Vegetarian must not stay in the row from the earlier pick, so the tags are replaced, not
        // merged.
        assertEquals(null, find(row, "Vegetarian"))
    }

    @Test
    fun aStoreWithDealsOnlyShowsItsDealsTab(): Unit = RunningApp().use { app ->
        // the store's menu has a list of categories, but an empty one
        app.server.data.menu.menuCategories = emptyList()
        val menu = app.openMenu()
        // Only the Deals tab is built, yet the deal groups still show.
        assertEquals(1, menu.requireView().requireViewById<TabLayout>(R.id.tabLayout).tabCount)
        assertTrue("Every day" in app.texts())
    }

    @Test
    fun aProductGroupGivesBackTheChosenDrink(): Unit = RunningApp().use { app ->
        app.openMenu()
        app.tap("Cola 0.5 l")
        // The product group offers the drink's sizes, and the size chosen there, not the one
        // tapped in the menu, is what goes to the basket.
        app.tap("Cola 1.5 l", app.on<ProductGroupFragment>())
        app.fragment<ProductGroupFragment>().requireView().requireViewById<View>(R.id.btnAdd).performClick(); app.settle(1500)
        assertEquals(listOf(listOf("cola-15-1")), lines())
        // The basket button shows the new total.
        assertTrue("3.30 €" in app.texts())
    }
}
