/*
 * Plays the game screen's code entry and opens its rules through RunningApp, checking the message
 * the shop server gives for each code and the coupon a win adds to the user. play clears
 * Robolectric's dialog record, submits a code and idles five seconds for the wheel before reading
 * the newest dialog. Each call therefore reads its own answer, and calls can follow one another on
 * the same screen.
 */
package com.quavebex.dominos.ui.main.game

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.game.rules.GameRulesDialog
import com.quavebex.dominos.ui.main.web.dialog.WebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shopserver.RunningApp
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameJobsTest {

    /** Enters [code], submits it, lets the wheel turn and answers the message the screen then shows. */
    private fun RunningApp.play(screen: View, code: String): String {
        // Without the reset, getLatestDialog could still return the previous play's dialog, and
        // the await would end at once on the old message.
        ShadowDialog.reset()
        screen.requireViewById<TextInputLayout>(R.id.codeInput).editText!!.setText(code)
        click("Submit")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return await("the message") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.dialogMessage)?.text?.toString() }
    }

    @Test
    fun aValidCodeAnswersItsPrizeAWrongOrEmptyOneItsError(): Unit = RunningApp().use { app ->
        app.signIn()
        app.activity.requireViewById<View>(R.id.nav_game).performClick()
        val screen = app.fragment<GameFragment>().requireView()

        // A winning code's coupon is stored on the signed-in user. Playing the same code again
        // later is refused with its own message.
        assertEquals("You won 50% off your next order: the coupon GAME-20241111 is in your profile", app.play(screen, "20241111"))
        assertTrue("GAME-20241111" in app.server.data.users.first().coupons)
        assertEquals("No prize this time: try another code", app.play(screen, "20242222"))
        assertEquals("This code has already been played", app.play(screen, "20241111"))
        assertEquals("The code is not valid", app.play(screen, "12345678"))
        // The empty code's message comes from the app's string resources rather than from the
        // server's text.
        assertEquals(app.activity.getString(R.string.insert_game_code_error), app.play(screen, ""))
    }

    @Test
    fun theRulesOpen(): Unit = RunningApp().use { app ->
        app.signIn()
        app.activity.requireViewById<View>(R.id.nav_game).performClick()
        app.fragment<GameFragment>()
        // Pages opens GameRulesDialog, whose rulesList holds one child for each entry of the
        // game_rules array.
        app.click("Pages")
        val rules = app.fragment<GameRulesDialog>().requireView().requireViewById<android.widget.LinearLayout>(R.id.rulesList)
        assertEquals(app.activity.resources.getStringArray(R.array.game_rules).size, rules.childCount)
        app.click("Close")

        // Rules opens a WebViewDialog titled for the game rules, whose page is loaded as data with
        // a base URL.
        app.click("Rules")
        val page = app.fragment<WebViewDialog>().requireView()
        assertEquals("Game rules", page.requireViewById<TextView>(R.id.title).text.toString())
        assertTrue(shadowOf(page.requireViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("Each code plays once"))
    }
}
