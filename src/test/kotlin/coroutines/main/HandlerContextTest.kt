/*
 * Checks that MainDispatcherLoader's dispatcher runs coroutines on Robolectric's paused main
 * looper. Nothing runs at launch until the looper is idled, and delay(500) resumes only once the
 * looper's clock has moved on by 500 ms.
 */
package coroutines.main

import android.app.Application
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The plain Application keeps the app's own Application class from starting in this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HandlerContextTest {

    @Test
    fun runsOnTheMainLooperAndResumesAfterTheDelay() {
        val dispatcher = MainDispatcherLoader.dispatcher!!
        val steps = mutableListOf<String>()

        CoroutineScope(dispatcher).launch {
            steps += "started"
            delay(500)
            steps += "resumed"
        }
        // launch only posts the body to the main looper, so it has not run yet.
        assertEquals(emptyList<String>(), steps)

        ShadowLooper.idleMainLooper()
        assertEquals(listOf("started"), steps)

        // Idling for 500 ms advances the shadow clock and fires the delayed resume; idling for
        // less would leave "resumed" out.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(listOf("started", "resumed"), steps)
    }
}
