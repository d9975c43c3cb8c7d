package coroutines.main

import kotlinx.coroutines.Q_2
import kotlinx.coroutines.z0_2

/**
 * Sealed, so subclasses must be declared in this package and module.
 */
sealed class MainDispatcher : z0_2(), Q_2
