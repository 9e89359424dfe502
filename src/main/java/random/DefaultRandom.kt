/*
 * Gives every thread its own java.util.Random, created on that thread's first call to current().
 */
package random

import java.util.Random

class DefaultRandom : PlatformRandom() {
    @JvmField
    val randomHolder = RandomThreadLocal()
    override fun current(): Random {
        return randomHolder.get()
    }

    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}
