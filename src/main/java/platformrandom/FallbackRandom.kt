package platformrandom

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandom

/** Draws from the JDK's per-thread ThreadLocalRandom. */
class FallbackRandom : PlatformRandom() {
    override fun current(): Random = ThreadLocalRandom.current()
}
