package di.koin

import eb.b_2
import platform.ContextProvider

/**
 * Throws until koinApplication has created the application, because start reads koin.
 */
fun startKoin(modules: List<*>) {
    ContextProvider.defaultContext().start(modules)
}

fun koinApplication(appDeclaration: b_2.() -> Unit): b_2 {
    return ContextProvider.defaultContext().createKoinApplication(appDeclaration)
}
