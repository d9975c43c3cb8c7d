/*
 * Declares how a context starts Koin with modules and builds a KoinApplication.
 */
package di.koin

import org.koin.core.KoinApplication

interface KoinBootstrap {
    fun start(modules: List<*>, createEagerInstances: Boolean = false)

    fun createKoinApplication(appDeclaration: KoinApplication.() -> Unit): KoinApplication
}
