// FallbackThreadLocalRandom 是 Kotlin 标准库的 internal 类
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util.throwable

import java.lang.reflect.Method
import kotlin.random.FallbackThreadLocalRandom
import kotlin.random.Random

open class ThrowableHelper {
    /**
     * Calls Throwable.addSuppressed by reflection. If the lookup found no such method, this does
     * nothing.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun newRandom(): Random {
        // Creates the Kotlin standard library's internal fallback random, which is reachable only
        // because of the file-level suppression.
        return FallbackThreadLocalRandom()
    }

    private object SuppressedMethods {
        @JvmField
        val addSuppressedMethod: Method?

        @JvmField
        val getSuppressedMethod: Method?

        init {
            // These lookups run once, when the object is first used.
            val methods = Throwable::class.java.getMethods()
            // Requires exactly one Throwable parameter so the right overload is picked.
            addSuppressedMethod = methods.firstOrNull { method ->
                method.name == "addSuppressed" &&
                    method.getParameterTypes().singleOrNull() == Throwable::class.java
            }
            // Matches by name alone, without checking the parameters.
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
