/*
 * Drives the running app to its web pages and checks what the web views were given. The terms and
 * privacy pages come as HTML loaded with a base URL into WebViewDialog. The allergens PDF lands in
 * the app's external Downloads files directory, byte for byte as the server serves it. The loyalty
 * terms load as an address into WebViewBottomSheetFragment. Each test opens its own RunningApp and
 * closes it through use, so no server, Koin or activity state carries over to the next test.
 */
package com.quavebex.dominos.ui.main.web

import android.os.Environment
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.loyalty.openLoyaltyTab
import com.quavebex.dominos.ui.main.profile.base.ProfileFragment
import com.quavebex.dominos.ui.main.profile.information.ProfileInfoFragment
import com.quavebex.dominos.ui.main.web.bottomSheet.WebViewBottomSheetFragment
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.RunningApp
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class WebJobsTest {

    /** Signs in and opens the profile's information tab from the drawer. */
    private fun RunningApp.openInformation() {
        signIn()
        activity.requireViewById<View>(R.id.nav_profile).performClick()
        // Jumps straight to the pager's page at index 6 without a smooth scroll. The wait below
        // expects that page to hold ProfileInfoFragment, and settle first lets the page's fragment
        // be created.
        fragment<ProfileFragment>().requireView().requireViewById<ViewPager2>(R.id.profileViewPager).setCurrentItem(6, false)
        settle()
        fragment<ProfileInfoFragment>()
    }

    private fun RunningApp.openPage(title: String): String {
        click(title)
        val dialog = fragment<WebViewDialog>().requireView()
        assertEquals(title, dialog.requireViewById<TextView>(R.id.title).text.toString())
        // Robolectric's shadow WebView records the last loadDataWithBaseURL call, so the page's
        // HTML is read from there rather than from any rendering. Closing the dialog afterwards
        // returns to the information tab, so the next openPage can find and click its own title.
        val html = shadowOf(dialog.requireViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data
        click("Close")
        return html
    }

    @Test
    fun theTermsAndPrivacyPagesOpenInTheWebDialog(): Unit = RunningApp().use { app ->
        app.openInformation()
        assertTrue(app.openPage("Terms of use").contains("prices include VAT"))
        assertTrue(app.openPage("Privacy").contains("We keep your name, phone"))
    }

    @Test
    fun theAllergensFileIsDownloadedIntoTheAppsDownloads(): Unit = RunningApp().use { app ->
        app.openInformation()
        app.click("Allergens")
        val file = File(app.activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "allergens.pdf")
        // The download finishes on its own time, so the test waits until the file has bytes; await
        // fails after ten seconds and lists the screen's texts.
        app.await("the file") { file.length() > 0 }
        assertArrayEquals(URL("${app.server.url}files/allergens.pdf").readBytes(), file.readBytes())
    }

    @Test
    fun theLoyaltyTermsOpenInTheWebSheetAtTheServersAddress(): Unit = RunningApp().use { app ->
        app.openLoyaltyTab()
        app.click("Terms and conditions")
        // lastLoadedUrl is what the sheet passed to loadUrl, unlike the dialog's pages, which are
        // loaded as data.
        val url = shadowOf(app.fragment<WebViewBottomSheetFragment>().requireView().requireViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals("${app.server.url}pages/loyalty-terms", url)
        // Fetching the address directly shows that the server really answers at the URL the sheet
        // was given.
        assertTrue(URL(url).readText().contains("200 points give you a free pizza"))
    }
}
