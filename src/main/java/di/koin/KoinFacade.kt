/*
 * Top-level Koin entry points that pass each call on to ContextProvider.defaultContext(); nothing
 * is kept here.
 */
package di.koin

import org.koin.core.KoinApplication
import platform.ContextProvider

/**
 * Throws until koinApplication has created the application, because start reads koin.
 */
fun startKoin(modules: List<*>) {
    ContextProvider.defaultContext().start(modules)
}

fun koinApplication(appDeclaration: KoinApplication.() -> Unit): KoinApplication {
    return ContextProvider.defaultContext().createKoinApplication(appDeclaration)
}
