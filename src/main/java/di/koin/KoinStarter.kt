package di.koin

import eb.a_2
import eb.b_2
import org.koin.core.error.KoinAppAlreadyStartedException

object KoinStarter : KoinBootstrap {
    private var koinInstance: a_2? = null

    val koin: a_2
        get() = koinInstance ?: error("KoinApplication has not been started")

    private var application: b_2? = null

    private fun startWith(koinApp: b_2) {
        // Only one application may exist; a second creation throws.
        if (koinInstance != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        application = koinApp
        koinInstance = koinApp.b()
    }

    override fun start(modules: List<*>, createEagerInstances: Boolean) {
        synchronized(this) {
            koin.h(modules, createEagerInstances = createEagerInstances)
        }
    }

    override fun createKoinApplication(appDeclaration: b_2.() -> Unit): b_2 {
        synchronized(this) {
            val koinApplication = b_2.c.a()
            // Registered before the declaration runs, so code inside it can already reach koin.
            startWith(koinApplication)
            koinApplication.appDeclaration()
            koinApplication.a()
            return koinApplication
        }
    }
}
