/*
 * Checks KoinStarter's order rules. startKoin before koinApplication throws IllegalStateException.
 * After koinApplication, startKoin loads the modules into that application, and a list element
 * that is not a module does not stop the others from loading. A second koinApplication throws
 * KoinAppAlreadyStartedException.
 */
package di.koin

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.dsl.module

class KoinStarterTest {

    // KoinStarter is one object for the whole JVM, so its rules are checked in order in one test.
    @Test
    fun startLoadsModulesOnlyIntoTheCreatedApplication() {
        assertThrows(IllegalStateException::class.java) { startKoin(listOf(module { })) }

        val app = koinApplication { }
        startKoin(listOf(module { single { "menu" } }, "not a module"))

        assertEquals("menu", app.koin.get<String>())
        assertThrows(KoinAppAlreadyStartedException::class.java) { koinApplication { } }
    }
}
