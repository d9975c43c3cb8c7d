/*
 * Walks the sign-in, outside sign-in, sign-up, verification, loyalty, expired-session and
 * password-reset flows through a RunningApp and its ShopServer, acting on views the way a user
 * would. Small helpers type into TextInputLayouts, read their errors, tap buttons, and read and
 * dismiss the latest message dialog. Server state such as users, devices, consents and mails is
 * read directly to confirm what the app sent. Several flows rely on the sign-in sheet closing,
 * which tests detect by the SignInFragment leaving the fragment list.
 */
package com.quavebex.dominos.ui.main.auth

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import auth.SocialSignIn
import auth.SocialSignInActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.auth.forgotPassword.ForgotPasswordFragment
import com.quavebex.dominos.ui.main.auth.forgotPassword.openEmail.ForgotPasswordOpenEmailFragment
import com.quavebex.dominos.ui.main.auth.signIn.SignInFragment
import com.quavebex.dominos.ui.main.auth.signUp.SignUpFragment
import com.quavebex.dominos.ui.main.auth.signUp.consent.SignUpConsentFragment
import com.quavebex.dominos.ui.main.auth.signUp.verification.VerificationFragment
import androidx.viewpager2.widget.ViewPager2
import adapters.ProfilePagerAdapter
import com.quavebex.dominos.ui.main.loyalty.LoyaltyFragment
import com.quavebex.dominos.ui.main.profile.base.ProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * Sets the text of the EditText inside the TextInputLayout; the !! expects every input layout
     * used here to hold one.
     */
    private fun View.type(id: Int, text: String) = requireViewById<TextInputLayout>(id).editText!!.setText(text)

    /**
     * The error the layout shows, or null when it shows none.
     */
    private fun View.error(id: Int): String? = requireViewById<TextInputLayout>(id).error?.toString()

    /** Taps [id] in [screen] as a person does, a while after the last tap (the buttons drop quick repeats). */
    private fun RunningApp.tap(screen: View, id: Int) {
        // One idle second on the main looper is taken to exceed the repeat guard. settle is called
        // after the click so the caller checks the state the click leads to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.requireViewById<View>(id).performClick()
        settle()
    }

    /** The text of the message dialog now shown, which is then closed. */
    private fun RunningApp.message(): String {
        // Picks the most recent dialog that is still showing and has a message view, so closed or
        // earlier dialogs are skipped.
        val dialog = await("a message") { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<TextView?>(R.id.dialogMessage) != null } }
        // Dismissing it lets the next call find the following message instead of this one again.
        return dialog.requireViewById<TextView>(R.id.dialogMessage).text.toString().also { dialog.dismiss() }
    }

    private fun RunningApp.signIn(email: String, password: String) {
        // The sheet is looked up on each call, since a test may close and reopen it between
        // sign-ins.
        val sheet = fragment<SignInFragment>().requireView()
        sheet.type(R.id.emailInput, email)
        sheet.type(R.id.passwordInput, password)
        tap(sheet, R.id.signInButton)
    }

    /** Taps the outside sign-in: AuthPresenter opens its screen (a stand-in) for a result, whose answer comes back to the app. */
    private fun RunningApp.signInOutside(sheet: View) {
        tap(sheet, R.id.socialButton)
        // The tap is expected to have started an activity for result. Its intent both builds the
        // outside screen and routes the result back.
        val started = shadowOf(activity).nextStartedActivityForResult
        val screen = Robolectric.buildActivity(SocialSignInActivity::class.java, started.intent).setup().get()
        // The outside screen finishes during setup, having already set its result code and data.
        assertTrue(screen.isFinishing)
        // Delivers that result to the main activity as the answer to the started intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        settle()
    }

    @Test
    fun theOutsideSignInAnswersThroughTheResultListener(): Unit = RunningApp().use { app ->
        SocialSignIn.signOut()
        // With no outside account signed in, the first attempt below is expected to show the
        // not-signed-in message.
        app.activity.navigator.showSignIn()
        val sheet = app.fragment<SignInFragment>().requireView()
        app.signInOutside(sheet)
        assertEquals("You are not signed in with this account.", app.message())

        // With an outside account signed in, the same flow is expected to close the sheet and open
        // a session.
        SocialSignIn.signIn("maria@example.com", "Pizza123!")
        app.signInOutside(sheet)
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        assertTrue(app.activity.sessionStore.isLoggedIn())
        SocialSignIn.signOut()
    }

    @Test
    fun signInSetsTheSessionTheProfileShowsTheUserAndTheDeviceIsRegistered(): Unit = RunningApp().use { app ->
        app.activity.navigator.showSignIn()
        val sheet = app.fragment<SignInFragment>().requireView()
        // Tapping with both fields empty shows the required error on each field.
        app.tap(sheet, R.id.signInButton)
        assertEquals("This field is required", sheet.error(R.id.emailInput))
        assertEquals("This field is required", sheet.error(R.id.passwordInput))

        app.signIn("maria@example.com", "pizza")
        assertEquals("Wrong e-mail or password", app.message())
        // A wrong password leaves the session store signed out, and the sheet stays open for the
        // next try.
        assertTrue(app.activity.sessionStore.isLoggedIn().not())

        app.signIn("maria@example.com", "Pizza123!")
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        assertTrue(app.activity.sessionStore.isLoggedIn())
        val maria = app.server.data.users.first { it.email == "maria@example.com" }
        // Device registration is checked on the server's user record and may arrive after the
        // sheet has closed, hence the wait.
        app.await("the device") { maria.devices.isNotEmpty() }

        app.activity.requireViewById<View>(R.id.nav_profile).performClick()
        // The profile is expected to list the seeded user's orders, one of which includes the text
        // Harbour.
        assertTrue(app.await("her orders") { "Harbour" in app.texts() })
    }

    @Test
    fun signUpAsksTheConsentsSendsTheVerificationAgainAndTheLinkLetsTheAccountSignIn(): Unit = RunningApp().use { app ->
        app.activity.navigator.showSignIn()
        app.tap(app.fragment<SignInFragment>().requireView(), R.id.signUpButton)
        val sheet = app.fragment<SignUpFragment>().requireView()
        val consents = app.fragment<SignUpConsentFragment>().requireView().requireViewById<RecyclerView>(R.id.consentList)
        // The form is filled only once the server's three consents are listed, since the switches
        // are tapped by position later.
        app.await("the consents") { consents.adapter?.itemCount == 3 }
        sheet.type(R.id.firstNameInput, "Nikos")
        sheet.type(R.id.lastNameInput, "Papas")
        sheet.type(R.id.emailInput, "nikos@example.com")
        sheet.type(R.id.passwordInput, "Souvlaki8")
        app.tap(sheet, R.id.signUpButton)
        // The required consents are not ticked: each shows its error and nothing is sent.
        assertTrue(app.texts().containsAll(listOf("Accept the terms to go on", "Read the privacy notice to go on")))
        assertTrue(app.server.data.users.none { it.email == "nikos@example.com" })

        (0 until 2).forEach { consents.getChildAt(it).requireViewById<SwitchCompat>(R.id.consentSwitch).performClick() }
        // The first two switches were ticked just before this tap. The server's consent record
        // then shows terms and privacy accepted and the newsletter, left off, declined.
        app.tap(sheet, R.id.signUpButton)
        // The verification screen opening shows that the account was created.
        val verification = app.fragment<VerificationFragment>().requireView()
        assertEquals(listOf(true, true, false), app.server.data.users.last().gdpr.let { listOf(it["terms"], it["privacy"], it["newsletter"]) })
        assertTrue("We sent a link to nikos@example.com. Open it to verify your e-mail." in app.texts())
        // Asking again sends a second mail, so two links exist for the address.
        app.tap(verification, R.id.sendAgainButton)
        assertEquals("We sent the link again.", app.message())
        val links = app.server.data.mails.filter { it.to == "nikos@example.com" }.map { it.link }
        assertEquals(2, links.size)

        // The latest link is opened as a new intent to the running activity.
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(links.last())))
        app.settle()
        assertEquals("Your e-mail is verified", app.message())
        // The sheet is reopened through the navigator, and the new account signs in with the
        // password it registered.
        app.activity.navigator.showSignIn()
        app.signIn("nikos@example.com", "Souvlaki8")
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        assertTrue(app.activity.sessionStore.isLoggedIn())
    }

    @Test
    fun theLoyaltyScreenAsksForALoginAndGoesOnAfterIt(): Unit = RunningApp().use { app ->
        app.activity.requireViewById<View>(R.id.nav_loyalty).performClick()
        val loyalty = app.fragment<LoyaltyFragment>().requireView()
        // Without a session the loyalty screen shows its sign-in prompt.
        app.await("the empty state") { "Sign in to collect points with every order" in app.texts() }
        // The loyalty screen's own sign-in button opens the same sign-in sheet the helper fills.
        app.tap(loyalty, R.id.signInButton)
        app.signIn("maria@example.com", "Pizza123!")
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        // The loyalty screen opens again for her session: the sign-in prompt is gone.
        assertTrue(app.await("the loyalty screen for her") { app.fragments().any { it is LoyaltyFragment } && "Sign in to collect points with every order" !in app.texts() })
    }

    @Test
    fun whenTheServerAsksForALoginTheSignInOpensAndThenTheDetailsLoad(): Unit = RunningApp().use { app ->
        app.activity.navigator.showSignIn()
        app.signIn("maria@example.com", "Pizza123!")
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        // Her session ends on the server and her password was changed elsewhere: the stored sign-in no longer works.
        app.server.expireSessions()
        // With the password changed on the server, the credentials stored at the earlier sign-in
        // no longer renew the session.
        app.server.data.users.first { it.email == "maria@example.com" }.password = "Olive4567!"
        app.activity.requireViewById<View>(R.id.nav_profile).performClick()
        // Jumps without smooth scrolling to the page getPageOne returns, whose load meets the
        // server's login demand.
        app.fragment<ProfileFragment>().requireView().requireViewById<ViewPager2>(R.id.profileViewPager).setCurrentItem(ProfilePagerAdapter.getPageOne(), false)
        // The personal details ask the server, which wants a login: the sign-in opens, and after it they load.
        app.signIn("maria@example.com", "Pizza123!")
        // The old password now fails, and the sheet stays open for the second try.
        assertEquals("Wrong e-mail or password", app.message())
        app.signIn("maria@example.com", "Olive4567!")
        app.await("the sheet to close") { app.fragments().none { it is SignInFragment } }
        // The details are expected to load after this sign-in without another tap, so the pending
        // load carries on.
        assertTrue(app.await("her details") { "Maria" in app.texts() })
    }

    @Test
    fun forgotPasswordMailsTheLinkAndShowsTheOpenEmailScreen(): Unit = RunningApp().use { app ->
        app.activity.navigator.showSignIn()
        val sheet = app.fragment<SignInFragment>().requireView()
        app.tap(sheet, R.id.forgotPasswordButton)
        val form = app.fragment<ForgotPasswordFragment>().requireView()
        form.type(R.id.emailInput, "nobody@example.com")
        app.tap(form, R.id.submitButton)
        // An unknown address is refused with the server's text, and the form stays for another
        // try.
        assertEquals("No account uses this e-mail", app.message())
        // Spaces around the address are expected to be trimmed: the next screen shows the address
        // without them.
        form.type(R.id.emailInput, " maria@example.com ")
        app.tap(form, R.id.submitButton)
        val open = app.fragment<ForgotPasswordOpenEmailFragment>().requireView()
        assertEquals("maria@example.com", open.requireViewById<TextView>(R.id.emailText).text.toString())
        // Only one mail exists, so the refused attempt sent none.
        assertEquals(listOf("maria@example.com" to "Reset your password"), app.server.data.mails.map { it.to to it.subject })
    }

    @Test
    fun forgotPasswordLeavesNoSpinnerWhenTheConnectionDrops(): Unit = RunningApp().use { app ->
        app.activity.navigator.showSignIn()
        app.tap(app.fragment<SignInFragment>().requireView(), R.id.forgotPasswordButton)
        val form = app.fragment<ForgotPasswordFragment>().requireView()
        form.type(R.id.emailInput, "maria@example.com")
        // Stopping the server before the tap makes the request fail at the connection instead of
        // getting an answer.
        app.server.stop()
        app.tap(form, R.id.submitButton)
        // The error handler takes the failure: no loading dialog is left over the sheets.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && it !is BottomSheetDialog })
    }
}
