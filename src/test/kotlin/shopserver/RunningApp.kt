/*
 * Starts the app under Robolectric against a fresh shop server and gives tests a person's moves on
 * it: find and click a text, sign in, and wait for a fragment. Construction order matters: the
 * server's URL goes into system properties and Dexter's instance is cleared before MainActivity is
 * built, so the app created in setup() sees them. Every wait idles the main looper in a loop with
 * short real sleeps, so answers arriving from the server's threads get posted and handled. close()
 * tears down the activity, Koin and the server, so the next test can start all three again.
 */
package shopserver

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.Dexter
import com.quavebex.dominos.R
import com.quavebex.dominos.ui.main.activity.MainActivity
import com.quavebex.dominos.ui.main.auth.signIn.SignInFragment
import org.junit.Assert.fail
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.Closeable

/**
 * The app as a person starts it: the stand-in shop server (clock at 13:00), the app pointed at it by
 * its settings, then the Application and MainActivity in Robolectric. Close it after each test.
 */
class RunningApp(val server: ShopServer = openShop()) : Closeable {
    init {
        // Both API base addresses point at the same server, which serves the shop's and the site's
        // routes alike.
        System.setProperty("shop.api.url", server.url)
        System.setProperty("site.api.url", server.url)
        // Robolectric never starts Dexter's permission activity, so a request an earlier test left open
        // would refuse every later one: each start begins without it.
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Kotlin runs initializers and init blocks in declaration order, so the properties above are
     * set before setup(). setup() then takes the activity through create, start, resume and
     * visible.
     */
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity get() = controller.get()

    init {
        // This runs after the controller exists and lets the requests made at startup come back
        // before the test's first step.
        settle()
    }

    /** Runs the main looper while the app's requests come back, for [millis] at least. */
    fun settle(millis: Long = 600) {
        // The loop body runs at least once, so even millis = 0 idles the looper twice. With the
        // default 600 ms it makes about 30 passes of idle plus a 20 ms sleep. The last idle
        // handles whatever the server's threads posted during the final sleep.
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds; fails after ten seconds. */
    fun <T> await(what: String, done: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // takeIf lets a Boolean condition serve as done: null and false keep waiting, and true
            // is returned. Any other non-null value is returned as it is, which is how fragment()
            // gets its fragment back.
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        fail("still waiting for $what; the screen shows ${texts()}")
        // fail always throws AssertionError, but it is declared void, so Kotlin needs this throw
        // to end the function's path.
        throw IllegalStateException()
    }

    /** Every fragment that is added now, the sheets' and the pages' included. */
    fun fragments(manager: FragmentManager = activity.supportFragmentManager): List<Fragment> =
        manager.fragments.filter { it.isAdded }.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Takes the last instance of T in depth-first order and waits until its view exists, so the
     * returned fragment's requireView() does not throw. It fails after ten seconds if no such
     * fragment appears.
     */
    inline fun <reified T : Fragment> fragment(): T = await(T::class.java.simpleName) { fragments().filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null } }

    /** The visible texts of the activity and of every shown fragment, in order. */
    fun texts(): List<String> = (listOf(activity.window.decorView) + fragments().mapNotNull { it.view }).flatMap { texts(it) }.distinct()

    /** Clicks the visible view that shows [text], after waiting for it. */
    fun click(text: String) {
        // Finds the first shown TextView whose whole text equals the given text, searching the
        // decor view and then each fragment's view depth first; a partial match does not count.
        val view = await("\"$text\"") { (listOf(activity.window.decorView) + fragments().mapNotNull { it.view }).firstNotNullOfOrNull { find(it, text) } }
        view.performClick()
        // Settling after the click lets its effects, such as new fragments and requests, be
        // handled before the test's next step.
        settle()
    }

    /** Signs the shop's customer in on the app's sign-in sheet, which it opens unless the app has. */
    fun signIn() {
        // Opens the sign-in sheet only when none is added, so calling signIn while the app already
        // shows the sheet does not add a second one.
        if (fragments().none { it is SignInFragment }) activity.navigator.showSignIn()
        val sheet = fragment<SignInFragment>().requireView()
        sheet.requireViewById<TextInputLayout>(R.id.emailInput).editText!!.setText("maria@example.com")
        sheet.requireViewById<TextInputLayout>(R.id.passwordInput).editText!!.setText("Pizza123!")
        sheet.requireViewById<View>(R.id.signInButton).performClick()
        // Sign-in counts as done when the sheet is gone. If the server refuses the credentials the
        // sheet stays, and the wait fails after ten seconds.
        await("the sign-in") { fragments().none { it is SignInFragment } }
    }

    override fun close() {
        // stopKoin ends the global Koin application, so the next RunningApp's startup can start
        // Koin again instead of hitting KoinAppAlreadyStartedException.
        controller.pause().stop().destroy()
        stopKoin()
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree gives
        // no texts, and find below skips it the same way.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
