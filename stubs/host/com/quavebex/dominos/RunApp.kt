package com.quavebex.dominos

import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.drawToBitmap
import com.quavebex.dominos.ui.main.activity.MainActivity
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import shopserver.ShopServer
import java.io.File

/**
 * The start command's launcher. It belongs to the host, not to the app: it starts the stand-in shop
 * server, points the app at it, starts the app through its Application and MainActivity in Robolectric
 * and prints the texts the first screen shows, in order. screenshot() also writes target/screenshots/main.png
 * (x86 only: the native graphics runtime has no Linux Arm library).
 *   mvn -B test -Dtest=RunApp          (x86)
 *   mvn -B test -Dtest='RunApp#start'  (Arm)
 * Surefire's default includes (*Test) leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    companion object {
        private val server = ShopServer()

        @BeforeClass @JvmStatic
        fun startServer() {
            server.start()
            System.setProperty("shop.api.url", server.url)
            System.setProperty("site.api.url", server.url)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun start() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        println("---- the screen shows ----")
        texts(controller.get().window.decorView).forEach { println(it) }
        controller.pause().stop().destroy()
        stopKoin()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshot() {
        if (System.getProperty("os.arch") !in setOf("amd64", "x86_64")) return
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        val bitmap = controller.get().window.decorView.drawToBitmap(Bitmap.Config.ARGB_8888)
        val out = File("target/screenshots/main.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath}")
        controller.pause().stop().destroy()
        stopKoin()
    }

    /** Lets the app's requests to the server come back and their answers reach the screen. */
    private fun settle() = repeat(30) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(100)
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
