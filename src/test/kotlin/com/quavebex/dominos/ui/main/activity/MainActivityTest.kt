package com.quavebex.dominos.ui.main.activity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.home.HomeFragment
import com.quavebex.dominos.ui.main.menu.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theAppOpensHomeWithTheServersBannersAndTheDrawerOpensTheMenu(): Unit = RunningApp().use { app ->
        val pager = app.fragment<HomeFragment>().requireView().requireViewById<ViewPager2>(R.id.bannerPager)
        app.await("the banners") { pager.adapter?.itemCount == app.server.data.banners.size }

        app.activity.requireViewById<TextView>(R.id.nav_menu).performClick()
        app.fragment<MenuFragment>()
    }

    @Test
    fun aVerificationLinkWithAnUnknownTokenShowsTheServersAnswer(): Unit = RunningApp().use { app ->
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/verify/not-a-token")))
        app.settle()
        val message = app.await("the message dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage) }
        assertEquals("This link has expired", message.text.toString())
    }
}
