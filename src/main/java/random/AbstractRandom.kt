package random

import platform.SdkVersionHolder
import platformrandom.FallbackRandom

public abstract class AbstractRandom {
    /**
     * Generates a random [Int] with the specified [bitCount] of random bits.
     */
    public abstract fun nextBits(bitCount: Int): Int


    public open fun nextInt(): Int = nextBits(32)


    /**
     * The first draw fills the high half, and the second is added as a signed value.
     */
    public open fun nextLong(): Long = (nextInt().toLong() shl 32) + nextInt()


    public open fun nextLongInRange(from: Long, until: Long): Long {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
        val n = until - from
        if (n > 0) {
            // A power-of-two width needs just enough bits and no retries. For example, n = 8 draws
            // nextBits(3).
            if (-n and n == n) { // n is a power of 2
                val nInt = n.toInt()
                val nLong = (n ushr 32).toInt()
                return when {
                    nInt != 0 -> from + (nextBits(31 - nInt.countLeadingZeroBits()).toLong() and 0xffffffffL)
                    nLong == 1 -> from + (nextInt().toLong() and 0xffffffffL)
                    else -> from + ((nextBits(31 - nLong.countLeadingZeroBits()).toLong() shl 32)
                            + (nextInt().toLong() and 0xffffffffL))
                }
            }
            // Rejection sampling: retry until the value falls into a complete block of n.
            while (true) {
                val rnd = nextLong() ushr 1
                val bits = rnd % n
                // This sum overflows only for a draw in the incomplete last block of n, which is
                // rejected to avoid bias.
                if (rnd - bits + (n - 1) >= 0)
                    return from + bits
            }
        }
        // The range is wider than Long.MAX_VALUE, so draw until the value lies inside it.
        while (true) {
            val rnd = nextLong()
            if (from <= rnd && rnd < until) return rnd
        }
    }

    companion object {
        @JvmField
        val defaultInstance: SerializedRandom = SerializedRandom()

        @JvmField
        val implementation: PlatformRandom

        init {
            val sdkVersion = SdkVersionHolder.sdkVersion
            // DefaultRandom is used only when a known SDK version is below 34. An unknown version,
            // or 34 and up, gets FallbackRandom.
            implementation = if (sdkVersion != null && sdkVersion < 34) DefaultRandom() else FallbackRandom()
        }
    }
}
