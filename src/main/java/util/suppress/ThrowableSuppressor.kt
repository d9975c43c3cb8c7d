/*
 * Looks up Throwable's methods by reflection once, in a holder object that is initialized on first
 * use, and calls addSuppressed only if the runtime has it. createStrategy lets subclasses replace
 * the default suppression strategy.
 */
package util.suppress

import java.lang.reflect.Method
import strategy.DefaultSuppressionStrategy
import strategy.SuppressionStrategy

/**
 * Adds suppressed exceptions to a primary [Throwable] through reflection,
 * when the runtime offers `Throwable.addSuppressed`.
 */
abstract class ThrowableSuppressor {

    open fun createStrategy(): SuppressionStrategy {
        return DefaultSuppressionStrategy()
    }

    private object SuppressMethods {
        private val methods: Array<Method> = Throwable::class.java.methods

        /**
         * A match needs the name and exactly one Throwable parameter. When there is no match, the
         * value is null and addSuppressedSafely does nothing.
         */
        val addSuppressedMethod: Method? = methods.firstOrNull { method ->
            method.name == "addSuppressed" &&
                    method.parameterTypes.singleOrNull() == Throwable::class.java
        }

        val getSuppressedMethod: Method? = methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }

    open fun addSuppressedSafely(primary: Throwable, suppressed: Throwable) {
        // Method.invoke wraps anything that addSuppressed throws, such as the exception for
        // self-suppression, in an InvocationTargetException.
        SuppressMethods.addSuppressedMethod?.invoke(primary, suppressed)
    }
}
