/*
 * Drives the whole app through RunningApp, which holds the activity, its controller and a
 * ShopServer, and is closed by use after each test. One test waits for the home banners to match
 * the server's count, then taps each drawer entry and waits until the main host shows that entry's
 * fragment. The other test opens a verification link with an unknown token and reads the message
 * dialog.
 */
package com.quavebex.dominos.ui.main.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.game.GameFragment
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.loyalty.LoyaltyFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import com.quavebex.dominos.ui.main.profile.base.ProfileFragment
import com.quavebex.dominos.ui.main.tracker.TrackerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theAppOpensHomeWithTheServersBannersAndEachDrawerEntryOpensItsScreen(): Unit = RunningApp().use { app ->
        val pager = app.fragment<HomeFragment>().requireView().requireViewById<ViewPager2>(R.id.bannerPager)
        // Waits until the banner pager has one page per banner the server holds.
        app.await("the banners") { pager.adapter?.itemCount == app.server.data.banners.size }

        // The configuration says the game runs, so its entry shows.
        app.await("the game entry") { app.activity.requireViewById<View>(R.id.nav_game).visibility == View.VISIBLE }
        // Each entry is clicked and awaited before the next, so each check sees the fragment that
        // entry opened, ending back on home.
        mapOf(R.id.nav_menu to MenuFragment::class.java, R.id.nav_tracker to TrackerFragment::class.java,
            R.id.nav_loyalty to LoyaltyFragment::class.java, R.id.nav_game to GameFragment::class.java,
            R.id.nav_profile to ProfileFragment::class.java, R.id.nav_home to HomeFragment::class.java
        ).forEach { (entry, screen) ->
            app.activity.requireViewById<View>(entry).performClick()
            app.await<Boolean>(screen.simpleName) { screen.isInstance(shown(app)) }
        }
    }

    @Test
    fun aVerificationLinkWithAnUnknownTokenShowsTheServersAnswer(): Unit = RunningApp().use { app ->
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/verify/not-a-token")))
        app.settle()
        val message = app.await("the message dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage) }
        assertEquals("This link has expired", message.text.toString())
    }

    /**
     * The fragment currently in the main navigation host, or null when none is attached.
     */
    private fun shown(app: RunningApp): Fragment? = app.activity.supportFragmentManager.findFragmentById(R.id.nav_host_main)
}
