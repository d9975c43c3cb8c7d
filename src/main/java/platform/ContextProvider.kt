/*
 * Always hands out KoinStarter as the KoinBootstrap to use.
 */
package platform

import di.koin.KoinBootstrap
import di.koin.KoinStarter

object ContextProvider {
    fun defaultContext(): KoinBootstrap = KoinStarter
}
