package random

import java.util.Random

/** Draws from the java.util.Random that [current] hands out. */
abstract class PlatformRandom {
    abstract fun current(): Random

    // The upper bitCount bits of one draw; 0 bits give 0.
    fun nextBits(bitCount: Int): Int = (current().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    fun nextInt(): Int = current().nextInt()

    fun nextLong(): Long = current().nextLong()
}
