/*
 * Drives the loyalty flows of the running app under Robolectric: a signed-in user enrols from the
 * profile's loyalty tab and then opens the points page, a signed-out user is sent to sign-in, and
 * the history and referring pages open from the tab. openLoyaltyTab is the shared entry that the
 * signed-in tests call first. It returns the enrol form's view, which the first test keeps and
 * reads again after the server's data has changed. Each test owns one RunningApp and closes it
 * through use, so no app state crosses from one test to the next.
 */
package com.quavebex.dominos.ui.main.loyalty

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.auth.signIn.SignInFragment
import com.quavebex.dominos.ui.main.profile.loyalty.history.ProfileLoyaltyHistoryFragment
import com.quavebex.dominos.ui.main.profile.loyalty.meter.ProfileLoyaltyMeterFragment
import com.quavebex.dominos.ui.main.profile.loyalty.referring.ProfileLoyaltyReferringFragment
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shopserver.RunningApp

/**
 * Signs in and opens Loyalty from the drawer: the loyalty consent is not yet given, so it leads to the profile's
 * loyalty tab with the enrol form; answers the form.
 */
internal fun RunningApp.openLoyaltyTab(): View {
    signIn()
    activity.requireViewById<View>(R.id.nav_loyalty).performClick()
    settle()
    // Looking up the meter fragment before waiting ties the form to the profile's loyalty tab.
    fragment<ProfileLoyaltyMeterFragment>()
    // More than one LoyaltyFragment can be present, and only the one whose arguments carry
    // enrol_tab set to true is the form, so the others are passed over.
    return await("the enrol form") { fragments().filterIsInstance<LoyaltyFragment>().firstOrNull { it.arguments?.getBoolean("enrol_tab") == true }?.view }
}

@RunWith(RobolectricTestRunner::class)
class LoyaltyJobsTest {

    @Test
    fun aSignedInUserJoinsFromTheLoyaltyTabAndReadsThePointsPage(): Unit = RunningApp().use { app ->
        val form = app.openLoyaltyTab()
        // The toolbar title shows that the drawer's Loyalty entry landed inside the profile.
        assertEquals("My profile", app.activity.requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title.toString())
        val box = form.requireViewById<CheckBox>(R.id.consentCheckBox)
        // The consent label is awaited before any tap, so the clicks below act on a form that is
        // already filled in.
        app.await("the consent") { box.text.toString() == "Collect points with every order" }

        // ticked with no mobile number: the tick is taken back and the field shows its error
        box.performClick()
        app.settle()
        assertFalse(box.isChecked)
        app.await("the phone error") { form.requireViewById<TextInputLayout>(R.id.mobileInput).error?.toString() }

        // With a number typed, the second tick is kept and Join can send the enrolment.
        form.requireViewById<TextInputLayout>(R.id.mobileInput).editText!!.setText("6912345678")
        box.performClick()
        app.click("Join")
        // Enrolment is read from the server's first user, whose gdpr map gains loyalty set to
        // true.
        app.await("the enrolment") { app.server.data.users.first().gdpr["loyalty"] == true }
        assertEquals(listOf("Ioannou", "14/05/1990"), app.server.data.users.first().let { listOf(it.lastName, it.birthday) })
        // The view returned by openLoyaltyTab is read again here, and its main content goes once
        // the enrolment is done.
        app.await("the form to go") { form.requireViewById<View>(R.id.mainContent).visibility == View.GONE }

        app.click("Your points")
        val page = app.fragment<WebViewDialog>().requireView()
        assertEquals("Your points", page.requireViewById<TextView>(R.id.title).text.toString())
        // The points page is loaded as HTML through loadDataWithBaseURL, so the WebView shadow's
        // last data holds the user's points text.
        assertTrue(shadowOf(page.requireViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("You have 120 points"))
    }

    @Test
    fun aUserNotSignedInIsLedToSignIn(): Unit = RunningApp().use { app ->
        app.activity.requireViewById<View>(R.id.nav_loyalty).performClick()
        app.settle()
        // Without a session the loyalty screen keeps its main content hidden and offers the
        // sign-in entry.
        val screen = app.fragment<LoyaltyFragment>().requireView()
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.mainContent).visibility)
        app.click("Sign in")
        // The sign-in screen's open_from_loyalty argument records that it was opened from loyalty.
        assertTrue(app.fragment<SignInFragment>().requireArguments().getBoolean("open_from_loyalty"))
    }

    @Test
    fun theHistoryAndReferringPagesOpenFromTheLoyaltyTab(): Unit = RunningApp().use { app ->
        app.openLoyaltyTab()
        app.click("Points history")
        app.fragment<ProfileLoyaltyHistoryFragment>()
        // The history page shows its empty text for this user.
        assertTrue("No points collected yet" in app.texts())
        app.click("Refer a friend")
        app.fragment<ProfileLoyaltyReferringFragment>()
        assertTrue(app.texts().any { it.startsWith("Invite a friend") })
    }
}
