/*
 * Holds the single Koin container for the process and lets it be started once and extended later.
 * createKoinApplication must run first. Under the object's lock, it registers the new application,
 * then applies the caller's declaration and creates eager instances. start only loads more modules
 * into that container, keeps the list's Module entries and drops anything else.
 */
package di.koin

import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.error.KoinAppAlreadyStartedException
import org.koin.core.module.Module

object KoinStarter : KoinBootstrap {
    private var koinInstance: Koin? = null

    /**
     * Throws IllegalStateException until createKoinApplication has registered an application.
     */
    val koin: Koin
        get() = koinInstance ?: error("KoinApplication has not been started")

    private var application: KoinApplication? = null

    private fun startWith(koinApp: KoinApplication) {
        // The instance is registered before the declaration runs. A declaration that throws still
        // leaves it set, so any later start attempt throws here.
        if (koinInstance != null) throw KoinAppAlreadyStartedException("A Koin Application has already been started")
        application = koinApp
        koinInstance = koinApp.koin
    }

    override fun start(modules: List<*>, createEagerInstances: Boolean) {
        synchronized(this) {
            koin.loadModules(modules.filterIsInstance<Module>(), createEagerInstances = createEagerInstances)
        }
    }

    override fun createKoinApplication(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
        synchronized(this) {
            val koinApplication = KoinApplication.init()
            startWith(koinApplication)
            koinApplication.appDeclaration()
            koinApplication.createEagerInstances()
            return koinApplication
        }
    }
}
